/*
 * Response wrapper whose data field holds one UpdateInfo describing an available update: a
 * download url, a force flag, version fields and a description text.
 */
package com.snail.jadeite.model.bean;

public class UpdateBean extends BaseBean {

    private UpdateInfo data;

    public void setData(UpdateInfo data) {
        this.data = data;
    }

    public UpdateInfo getData() {
        return data;
    }

    /**
     * As a non-static inner class, each UpdateInfo is tied to an enclosing UpdateBean instance and
     * cannot be built with new UpdateInfo() outside one.
     */
    public class UpdateInfo {
        private String url;
        /**
         * Read and written through isForce and setForce, not accessors named after the field
         * itself.
         */
        private boolean isForce;
        private String version;
        private String versionName;
        private String desc;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setForce(boolean force) {
            isForce = force;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public boolean isForce() {
            return isForce;
        }

        public String getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDesc() {
            return desc;
        }
    }
}
