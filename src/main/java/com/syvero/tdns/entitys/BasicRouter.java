/*
 * Reads the address list from basicRouter[0]["app.syvero.com"] once, at construction time, and
 * then hands the addresses out in rotation through next().
 */
package com.syvero.tdns.entitys;

import com.syvero.tdns.utils.ALog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a "basicRouter" JSON document and cycles through the addresses listed under
 * "app.syvero.com".
 */
public class BasicRouter {

    private int pc;

    private List<String> ips;

    public BasicRouter(String json){

        try {
            // The list is created before parsing, so a failed parse leaves it empty or partly
            // filled rather than null. next() then returns "" for an empty list.
            ips = new ArrayList<String>();
            JSONObject root = new JSONObject(json);
            JSONArray array = root.getJSONArray("basicRouter").getJSONObject(0).getJSONArray("app.syvero.com");
            int size = array.length();
            for(int i=0; i<size;i++){
                ips.add(array.getString(i));
            }
        }catch (Exception e){
            ALog.e("BasicRouter","json parse fail.", e);
        }
    }

    public String next(){
        String next = "";
        if(ips.size() > 0){
            // Reads first, then advances. For three addresses the calls return index 0, 1, 2, 0.
            next = ips.get(pc);
            pc++;
            if(pc > ips.size() - 1){
                pc = 0;
            }
        }
        return next;
    }

}
