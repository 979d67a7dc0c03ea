/*
 * Command-line tool that merges the JSON object in the file named by the second argument into the
 * one named by the first. It writes the result, indented four spaces, to output.json in the
 * working directory. Both files are parsed with json-simple and then rebuilt as org.json objects
 * for JSONMerger.
 */
package com.adventnet.servicedesk.tools;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;
import org.json.simple.parser.JSONParser;

public class MergeJSON {

    public static void main(String[] args) throws Exception {
        JSONParser jsonParser = new JSONParser();
        JSONObject source = new JSONObject();
        try
        {
            FileReader reader = new FileReader(args[0]);
            Object obj = jsonParser.parse(reader);
            reader.close();
            source = new JSONObject(obj.toString());
            
            reader = new FileReader(args[1]);
            obj = jsonParser.parse(reader);
            reader.close();
            JSONObject toMerge = new JSONObject(obj.toString());
            
            JSONMerger merger = new JSONMerger();
            
            merger.mergeJSONs(source, toMerge);
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        } 
        // Output is written even after a file error: an unreadable first file leaves source as the
        // empty object, giving {}.
        FileWriter fw = null;
        try {
            fw = new FileWriter("output.json");
            fw.write(source.toString(4));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
           try{
               if(fw != null) {
                  fw.flush();
                  fw.close();
               }
           } catch(Exception ex){
               ex.printStackTrace();
           }
        }
    }
}
