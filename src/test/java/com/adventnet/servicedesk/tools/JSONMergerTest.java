/*
 * Checks JSONMerger.mergeJSONs by merging one parsed object into another and comparing the changed
 * source with an expected object. The cases fix the rules: nested objects merge key by key and the
 * merged side wins, object arrays pair entries by name, arrays given as scalars replace the old
 * array, and empty inputs are handled.
 */
package com.adventnet.servicedesk.tools;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class JSONMergerTest {

    private void assertMerged(String source, String toMerge, String expected) throws Exception {
        JSONObject sourceJSON = new JSONObject(source);
        new JSONMerger().mergeJSONs(sourceJSON, new JSONObject(toMerge));
        // The source is the object checked, because mergeJSONs changes it in place. similar
        // ignores key order but compares arrays index by index, so entry order matters.
        assertTrue(sourceJSON.toString(), sourceJSON.similar(new JSONObject(expected)));
    }

    @Test
    public void testObjectsMergeRecursivelyAndMergedValuesWin() throws Exception {
        assertMerged("{\"a\":{\"x\":1,\"y\":1},\"b\":2,\"c\":{\"z\":1}}",
                "{\"a\":{\"y\":2,\"w\":3},\"b\":3,\"c\":4,\"d\":5}",
                "{\"a\":{\"x\":1,\"y\":2,\"w\":3},\"b\":3,\"c\":4,\"d\":5}");
    }

    @Test
    public void testObjectArraysMergeByName() throws Exception {
        // The unmatched entries q and r are expected after the merged p, in reverse order.
        assertMerged("{\"m\":[{\"name\":\"p\",\"on\":false,\"k\":1}]}",
                "{\"m\":[{\"name\":\"p\",\"on\":true},{\"name\":\"q\"},{\"name\":\"r\"}]}",
                "{\"m\":[{\"name\":\"p\",\"on\":true,\"k\":1},{\"name\":\"r\"},{\"name\":\"q\"}]}");
        // Entries without a name keep their source form: {id:3} stays and {id:4} is dropped. A
        // numeric name still counts as a new entry.
        assertMerged("{\"m\":[{\"name\":\"p\"},{\"id\":3}]}",
                "{\"m\":[{\"name\":\"p\",\"on\":true},{\"id\":4},{\"name\":7}]}",
                "{\"m\":[{\"name\":\"p\",\"on\":true},{\"id\":3},{\"name\":7}]}");
    }

    @Test
    public void testScalarArraysAreReplaced() throws Exception {
        assertMerged("{\"tags\":[\"a\",\"b\"],\"mixed\":[{\"name\":\"p\"}]}",
                "{\"tags\":[\"c\"],\"mixed\":[\"d\"]}",
                "{\"tags\":[\"c\"],\"mixed\":[\"d\"]}");
    }

    @Test
    public void testEmptyObjectsAndArrays() throws Exception {
        assertMerged("{\"a\":{\"x\":1},\"b\":2}", "{}", "{\"a\":{\"x\":1},\"b\":2}");
        assertMerged("{\"a\":{\"x\":1},\"b\":2}", "{\"a\":{},\"b\":3}", "{\"a\":{\"x\":1},\"b\":3}");
        assertMerged("{\"tags\":[\"a\"],\"m\":[{\"name\":\"p\"}]}", "{\"tags\":[],\"m\":[]}", "{\"tags\":[],\"m\":[]}");
        assertMerged("{\"tags\":[],\"m\":[]}", "{\"tags\":[\"a\"],\"m\":[{\"name\":\"x\"}]}", "{\"tags\":[\"a\"],\"m\":[{\"name\":\"x\"}]}");
    }
}
