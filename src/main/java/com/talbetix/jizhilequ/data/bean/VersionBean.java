/*
 * Holds a version-check reply: a status code and the latest version's force_update flag,
 * version_name, content and download_url. All fields are read-only.
 */
package com.talbetix.jizhilequ.data.bean;

public class VersionBean {
    private int code;
    private LatestVersionBean latest_version;

    public int getCode() {
        return code;
    }

    public LatestVersionBean getLatest_version() {
        return latest_version;
    }

    public static class LatestVersionBean {
        private boolean force_update;
        private String version_name;
        private String content;
        private String download_url;

        public boolean isForce_update() {
            return force_update;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getContent() {
            return content;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
