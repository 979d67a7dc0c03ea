/*
 * Runs the MergeJSON command-line entry point on two temporary files and reads the result it
 * writes to output.json in the working directory. One case checks the merge and its indented
 * layout. The other checks that a missing second file gives the source content unchanged.
 */
package com.adventnet.servicedesk.tools;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MergeJSONTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(String name, String json) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        return file.getPath();
    }

    private String runMain(String sourcePath, String toMergePath) throws Exception {
        File output = new File("output.json");
        // Deleting first stops a stale file from an earlier run from passing the read. Deleting
        // afterwards leaves the working directory as it was.
        output.delete();
        MergeJSON.main(new String[] {sourcePath, toMergePath});
        String written = new String(Files.readAllBytes(output.toPath()), "UTF-8");
        output.delete();
        return written;
    }

    @Test
    public void testMergesSecondFileIntoFirst() throws Exception {
        String written = runMain(write("source.json", "{\"app\":{\"port\":8080,\"debug\":false},\"version\":\"1.0\"}"),
                write("toMerge.json", "{\"app\":{\"port\":9090},\"owner\":\"ops\"}"));
        // The output is pretty-printed with four-space indentation rather than written on one
        // line.
        assertTrue(written, written.startsWith("{\n    \""));
        assertTrue(written, new JSONObject(written).similar(new JSONObject("{\"app\":{\"port\":9090,\"debug\":false},\"version\":\"1.0\",\"owner\":\"ops\"}")));
    }

    @Test
    public void testMissingSecondFileWritesSourceUnchanged() throws Exception {
        String written = runMain(write("source.json", "{\"a\":{\"x\":1}}"), new File(folder.getRoot(), "missing.json").getPath());
        assertTrue(written, new JSONObject(written).similar(new JSONObject("{\"a\":{\"x\":1}}")));
    }
}
