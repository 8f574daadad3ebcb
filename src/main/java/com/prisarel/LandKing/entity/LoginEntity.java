/*
 * Holds a login result: an id, a shadow account and password, a token, and a nested MiUserBean
 * with its own token and app account. Both classes override toString to print their fields. The
 * outer output embeds the nested bean's string.
 */
package com.prisarel.LandKing.entity;

public class LoginEntity {

    private String shadowPassword;
    private MiUserBean miUser;
    private int id;
    private String shadowAccount;
    private String token;

    public String getShadowPassword() {
        return shadowPassword;
    }

    public void setShadowPassword(String shadowPassword) {
        this.shadowPassword = shadowPassword;
    }

    public MiUserBean getMiUser() {
        return miUser;
    }

    public void setMiUser(MiUserBean miUser) {
        this.miUser = miUser;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShadowAccount() {
        return shadowAccount;
    }

    public void setShadowAccount(String shadowAccount) {
        this.shadowAccount = shadowAccount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // miUser is appended through MiUserBean.toString, or as null when it is unset.
        return "LoginEntity{" +
                "shadowPassword='" + shadowPassword + '\'' +
                ", miUser=" + miUser +
                ", id=" + id +
                ", shadowAccount='" + shadowAccount + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Static nested; its token is a separate field from the outer token, and the two are set
     * independently.
     */
    public static class MiUserBean {

        private String token;
        private String appAccount;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAppAccount() {
            return appAccount;
        }

        public void setAppAccount(String appAccount) {
            this.appAccount = appAccount;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so unset values print as 'null'.
            return "MiUserBean{" +
                    "token='" + token + '\'' +
                    ", appAccount='" + appAccount + '\'' +
                    '}';
        }
    }
}
