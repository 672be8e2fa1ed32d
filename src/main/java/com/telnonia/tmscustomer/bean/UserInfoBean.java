package com.telnonia.tmscustomer.bean;

/**
 * The user's profile (User.GetUser).
 */
public class UserInfoBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        /**
         * The profile sits one level deeper, in data.data, with data.code beside it.
         */
        private DataBean data;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String uname;
            private String realname;
            /**
             * idcard, idcard_face and idcard_back are all kept as the strings received.
             */
            private String idcard;
            private String idcard_face;
            private String idcard_back;
            /** 0 not verified, 1 verified, 2 in review, 3 rejected. */
            private int is_verify;
            private String domain_account;
            private String avatar;
            private String qq;
            private String email;
            /**
             * sex is kept as the int received; no mapping of its values appears here.
             */
            private int sex;

            public String getUname() {
                return uname;
            }

            public String getRealname() {
                return realname;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getIdcard_face() {
                return idcard_face;
            }

            public String getIdcard_back() {
                return idcard_back;
            }

            /**
             * Returns 0 when the answer has no is_verify, which reads as not verified.
             */
            public int getIs_verify() {
                return is_verify;
            }

            public String getDomain_account() {
                return domain_account;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getQq() {
                return qq;
            }

            public String getEmail() {
                return email;
            }

            public int getSex() {
                return sex;
            }
        }
    }
}
