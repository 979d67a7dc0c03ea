/*
 * Merges one JSON object into another in place, with incoming values winning on conflict.
 * mergeJSONs adds absent keys, recurses into paired objects, and hands arrays whose first elements
 * are both objects to mergeJSONArrays. mergeJSONArrays matches entries by their "name" value and
 * calls mergeJSONs on each match, so the two methods recurse to any depth. Other pairs are
 * replaced outright.
 */
package com.adventnet.servicedesk.tools;

import org.json.JSONArray;
import org.json.JSONObject;

class JSONMerger {

    public void mergeJSONs(JSONObject sourceJSON, JSONObject toMergeJSON) throws Exception {
        for(String toMergeKey : toMergeJSON.keySet()) {
            Object toMergeObject = toMergeJSON.get(toMergeKey);
            if(!sourceJSON.has(toMergeKey)) {
                // Absent keys are added with the incoming value unchanged.
                sourceJSON.put(toMergeKey, toMergeObject);
            }
            else {
                if(toMergeObject instanceof JSONObject) {
                    Object sourceObject = sourceJSON.get(toMergeKey);
                    if(sourceObject instanceof JSONObject) {
                        mergeJSONs((JSONObject) sourceObject, (JSONObject) toMergeObject);
                    }
                    else {
                        // A non-object source value is replaced by the incoming object rather than
                        // merged.
                        sourceJSON.put(toMergeKey, toMergeObject);
                    }
                }
                else if(toMergeObject instanceof JSONArray) {
                    Object sourceObject = sourceJSON.get(toMergeKey);
                    if(sourceObject instanceof JSONArray) {
                        // Only the first elements decide the array's kind; an empty array on
                        // either side holds no objects.
                        Object firstArrObjectSource = ((JSONArray) sourceObject).opt(0);
                        Object firstArrObjectToMerge = ((JSONArray) toMergeObject).opt(0);
                        if(firstArrObjectSource instanceof JSONObject && firstArrObjectToMerge instanceof JSONObject) {
                            mergeJSONArrays((JSONArray) sourceObject, (JSONArray) toMergeObject);
                        }
                        else {
                            // Scalar arrays, or an empty side, are replaced whole: [1,2] merged
                            // with [3] gives [3].
                            sourceJSON.put(toMergeKey, toMergeObject);
                        }
                    }
                    else {
                        sourceJSON.put(toMergeKey, toMergeObject);
                    }
                }
                else {
                    sourceJSON.put(toMergeKey, toMergeObject);
                }
            }
        }
    }

    public void mergeJSONArrays(JSONArray sourceJSONArr, JSONArray toMergeJSONArr) throws Exception {
        // Entries appended by this loop can be matched by later incoming entries, so two incoming
        // entries sharing a name end as one merged source entry.
        for(int i=toMergeJSONArr.length()-1;i>-1;i--) {
            JSONObject toMergeJSON = toMergeJSONArr.getJSONObject(i);
            String toMergeIdentifier = toMergeJSON.optString("name", null);//An entry with no name identifier is neither merged nor added.
            boolean toAdd = true;
            if(toMergeIdentifier != null) {
                for(int j=sourceJSONArr.length()-1;j>-1;j--) {
                    JSONObject sourceJSON = sourceJSONArr.getJSONObject(j);
                    // No break: every source entry with this name receives the merge.
                    if(toMergeIdentifier.equals(sourceJSON.optString("name", null))) {
                        mergeJSONs(sourceJSON, toMergeJSON);
                        toAdd = false;
                    }
                }
                if(toAdd) {
                    sourceJSONArr.put(toMergeJSON);
                }
            }
        }
    }
}
