/*
 * Maps an upgrade check reply into the version, download link, force flag and description, all
 * kept as strings, together with the raw JSON text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionUpgradeData implements Serializable {

    public VersionUpgradeData() {

    }

    public VersionUpgradeData(JSONObject object) {
        raw = object.toString();

        /**
         * version : 3.0.3
         * force_upgrade : false
         * description : 3.0版 发布
         */

        version = object.optString("version");
        download_link = object.optString("download_link");
        // force_upgrade is stored as text, so a JSON boolean false arrives as the string "false"
        // and callers must compare strings rather than test a boolean.
        force_upgrade = object.optString("force_upgrade");
        description = object.optString("description");
    }

    public String raw;

    public String version;
    public String download_link;
    public String force_upgrade;
    public String description;
}
