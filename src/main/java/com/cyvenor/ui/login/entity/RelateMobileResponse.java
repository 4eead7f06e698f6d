/*
 * Response to relating a mobile number with an account: data carries the related nickname, the
 * operation, an rtoken and two integer flags. CODE_BINDING_ALREADY names the code for a number
 * that is already bound, and both toString methods render the whole tree as text.
 */
package com.cyvenor.ui.login.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class RelateMobileResponse extends JsonEntity {

    private static final long serialVersionUID = -8975670776732035908L;


    //手机号已经绑定
    public static final int CODE_BINDING_ALREADY = 26017;


    /**
     * data : {"operation":"binding"}
     * code : 200
     * msg : 成功
     */

    public DataBean data;

    @Override
    public String toString() {
        // code and msg come from JsonEntity; data prints through DataBean.toString, or as null
        // when absent.
        return "RelateMobileResponse{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Unlike the other nested beans in these files, this class is not static, so creating an
     * instance needs an enclosing RelateMobileResponse.
     */
    public class DataBean implements JsonInterface {

        private static final long serialVersionUID = 4727151491589959475L;
        /**
         * relate_nickname : 昵称
         * operation : binding
         * rtoken : rtoken
         */

        public String relate_nickname;
        public String operation;
        public String rtoken;
        /**
         * Both flags are ints and stay at 0 until they are set.
         */
        public int is_mobile_reg ;
        public int is_vip ;

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and ints are printed bare, e.g.
            // relate_nickname='x', ..., is_vip=1.
            return "DataBean{" +
                    "relate_nickname='" + relate_nickname + '\'' +
                    ", operation='" + operation + '\'' +
                    ", rtoken='" + rtoken + '\'' +
                    ", is_mobile_reg=" + is_mobile_reg +
                    ", is_vip=" + is_vip +
                    '}';
        }
    }
}
