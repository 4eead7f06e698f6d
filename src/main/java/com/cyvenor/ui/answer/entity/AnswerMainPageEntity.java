/*
 * Holds the main-page payload in data as MainPageData. MainPageData groups a UserInfo profile,
 * three entries of the shared Game class, a Task, an InviteInfo, an ExInfo, and the entrance and
 * type values. Each nested class has its own toString, and MainPageData chains those of its
 * non-null members into one line that ends with type. The outer toString hands off to that line,
 * or to the JsonEntity text when data is null.
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class AnswerMainPageEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = 3180310169347480293L;

    public static class ExInfo implements JsonInterface,Serializable {

        private static final long serialVersionUID = 3747183940346877877L;

        public int ex_rate;

        @Override
        public String toString() {
            return " ex_rate:"+ex_rate;
        }
    }

    public static class InviteInfo implements JsonInterface,Serializable {

        private static final long serialVersionUID = 5113473727469515290L;

        public int invite_coin_num;
        public int invite_life_card_num;

        @Override
        public String toString() {
            String n = " invite_coin_num:"+invite_coin_num;
            String c = " invite_life_card_num:"+invite_life_card_num;
            return n+c;
        }
    }

    public static class Task implements JsonInterface,Serializable {

        private static final long serialVersionUID = -2364109559618290760L;

        public int signin_coin_num;
        public int new_user_coin_num;
        public int new_invite_coin_num;
        public int new_invited_user_num;
        public int new_invite_life_card_num;

        @Override
        public String toString() {
            String s_c_n = " signin_coin_num:"+signin_coin_num;
            String n_u_c_n = " new_user_coin_num:"+new_user_coin_num;
            String n_i_c_n = " new_invited_user_num:" + new_invited_user_num;
            return s_c_n+n_u_c_n+n_i_c_n;
        }
    }

    /**
     * One class serves coin_game, vip_game and pk_game, so a field added here appears in all three
     * and is printed up to three times in MainPageData's text.
     */
    public static class Game implements JsonInterface,Serializable {

        private static final long serialVersionUID = -5532443898254423637L;

        public int cost;
        public int play_number;

        @Override
        public String toString() {
            String c = " cost:"+cost;
            String p_n = " play_number:"+play_number;
            return c+p_n;
        }
    }

    /**
     * Plain holder for profile, progress and balance values; the ints default to 0 and the Strings
     * to null until set.
     */
    public static class UserInfo implements JsonInterface,Serializable {

        private static final long serialVersionUID = 7850060177626313106L;

        public String uid;
        public String nickname;
        public String avatar;
        public int level;
        public int score;
        public int answer_sum_score;
        public int next_level_score;
        public int progress;
        public int vip_days;
        public String invite_code;
        public int free_coin;
        public int cost_coin;
        public int life_card_num;

        @Override
        public String toString() {
            String i = " uid:"+uid;
            String n  = " nickname:"+nickname;
            String a = " avatar:"+avatar;
            String l = " level:"+level;
            String s = " score:"+score;
            String a_s = " answer_sum_score:"+answer_sum_score;
            String p = " progress:"+progress;
            return i + n + a + l + s + a_s + p;
        }
    }

    public static class MainPageData implements JsonInterface,Serializable{

        private static final long serialVersionUID = 8190747668839258577L;

        /**
         * Any of these members may be null; toString checks each one before use, and code that
         * reads them directly has to do the same.
         */
        public UserInfo user_info;
        public Game coin_game;
        public Game vip_game;
        public Game pk_game;
        public Task task;
        public InviteInfo invite_info;
        public ExInfo ex_info;
        public int type;
        public String entrance;

        @Override
        public String toString() {
            // Members are appended in declared order and a null one is skipped with no marker.
            // With only coin_game set (cost 10, play_number 3), the result is " cost:10
            // play_number:3 type:0".
            StringBuffer sb = new StringBuffer();
            if (user_info != null){
                sb.append(user_info.toString());
            }
            if (coin_game != null){
                sb.append(coin_game.toString());
            }
            if (vip_game != null){
                sb.append(vip_game.toString());
            }
            if (pk_game != null){
                sb.append(pk_game.toString());
            }
            if (task != null){
                sb.append(task.toString());
            }
            if (invite_info != null){
                sb.append(invite_info.toString());
            }
            if (ex_info != null){
                sb.append(ex_info.toString());
            }
            // type is a primitive int, so it is always appended, even when every object member is
            // null, giving for example " type:0" alone.
            sb.append(" type:"+type);
            return sb.toString();
        }
    }

    public MainPageData data;

    @Override
    public String toString() {
        if (data != null){
            return data.toString();
        }
        // When data is null, this gives JsonEntity's toString rather than any page values.
        return super.toString();
    }
}
