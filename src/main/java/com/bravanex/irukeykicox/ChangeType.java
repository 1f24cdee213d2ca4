/*
 * Wraps a code string in a one-field JSON object under the key "code", returning an empty string
 * if JSONStringer throws.
 */
package com.bravanex.irukeykicox;

import org.json.JSONException;
import org.json.JSONStringer;

public class  ChangeType {

    public String AutoLoginToJson(String codestring){
        String retMsg ="";

        JSONStringer jsonStringer = new JSONStringer();
        try {
            retMsg = jsonStringer.object()
                    .key("code")
                    .value(codestring)
                    .endObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retMsg;

    }

}
