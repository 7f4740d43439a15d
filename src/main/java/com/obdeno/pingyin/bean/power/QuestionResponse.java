/*
 * Holds a nested response of two parts, a QuestionBean and a UserBean. QuestionBean carries text
 * fields, one AnswerBean with select_a and select_r, coin bounds, two level values and a List of
 * InterpretationBean entries; each entry holds a yinbiao String and a List of ZhushiBean pairs of
 * js and jl. The class tree mirrors the nesting of the sample JSON, and field names including
 * their underscores repeat the sample keys exactly. Every getter returns the stored reference, so
 * a change made to a returned list is visible through this object.
 */
package com.obdeno.pingyin.bean.power;

import java.util.List;

public class QuestionResponse {


    /**
     * question : {"id":"1","content":"你想了解最近的女人吗？","answer":{"select_a":"15","select_r":"33"},"default_coin":"1","status":"0","create_time":"1499414400","update_time":"1499414400","interpretation":[{"yinbiao":"jf","zhushi":[{"js":"静分分分分分分分分分","jl":"分分分分分分分分分分"},{"js":"静分分分分分分分分分","jl":"分分分分分分分分分分"}]},{"yinbiao":"j","zhushi":[{"js":"静","jl":"分"},{"js":"静","jl":"分"}]}],"min_coin":66,"max_coin":99,"level":"7","super_level":8}
     * user : {"spirit":"18","last_time":"1497939000"}
     */

    private QuestionBean question;
    /**
     * UserBean keeps spirit as a String while QuestionReportResponse keeps spirit as an int, so
     * moving a value between them needs Integer.parseInt or String.valueOf.
     */
    private UserBean user;

    public QuestionBean getQuestion() {
        return question;
    }

    public UserBean getUser() {
        return user;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static nested, so it can be created and filled without an outer QuestionResponse.
     */
    public static class QuestionBean {
        /**
         * id : 1
         * content : 你想了解最近的女人吗？
         * answer : {"select_a":"15","select_r":"33"}
         * default_coin : 1
         * status : 0
         * create_time : 1499414400
         * update_time : 1499414400
         * interpretation : [{"yinbiao":"jf","zhushi":[{"js":"静分分分分分分分分分","jl":"分分分分分分分分分分"},{"js":"静分分分分分分分分分","jl":"分分分分分分分分分分"}]},{"yinbiao":"j","zhushi":[{"js":"静","jl":"分"},{"js":"静","jl":"分"}]}]
         * min_coin : 66
         * max_coin : 99
         * level : 7
         * super_level : 8
         */

        private String id;
        private String content;
        private AnswerBean answer;
        /**
         * default_coin is text while min_coin and max_coin are ints, so arithmetic across them
         * parses default_coin first: with the sample values Integer.parseInt("1") + 66 gives 67.
         */
        private String default_coin;
        /**
         * status is text such as "0"; compare it with "0".equals(getStatus()), since == on Strings
         * tests reference identity.
         */
        private String status;
        /**
         * create_time and update_time are kept as text; no time conversion happens in this class.
         */
        private String create_time;
        private String update_time;
        /**
         * As primitive ints the coin bounds read 0 when never set, not null; the sample range is
         * 66 to 99, and nothing here checks that min_coin is at most max_coin.
         */
        private int min_coin;
        private int max_coin;
        /**
         * level is a String but super_level an int, so comparing them needs a conversion, such as
         * Integer.parseInt("7") < 8 with the sample values.
         */
        private String level;
        private int super_level;
        /**
         * The list is null, not empty, when never set, and is returned as stored rather than
         * copied.
         */
        private List<InterpretationBean> interpretation;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public AnswerBean getAnswer() {
            return answer;
        }

        public String getDefault_coin() {
            return default_coin;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getMin_coin() {
            return min_coin;
        }

        public int getMax_coin() {
            return max_coin;
        }

        public String getLevel() {
            return level;
        }

        public int getSuper_level() {
            return super_level;
        }

        public List<InterpretationBean> getInterpretation() {
            return interpretation;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAnswer(AnswerBean answer) {
            this.answer = answer;
        }

        public void setDefault_coin(String default_coin) {
            this.default_coin = default_coin;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setMin_coin(int min_coin) {
            this.min_coin = min_coin;
        }

        public void setMax_coin(int max_coin) {
            this.max_coin = max_coin;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setSuper_level(int super_level) {
            this.super_level = super_level;
        }

        public void setInterpretation(List<InterpretationBean> interpretation) {
            this.interpretation = interpretation;
        }

        /**
         * Two Strings only; the sample values 15 and 33 are text, so a caller parses them before
         * any arithmetic.
         */
        public static class AnswerBean {
            /**
             * select_a : 15
             * select_r : 33
             */

            private String select_a;
            private String select_r;

            public String getSelect_a() {
                return select_a;
            }

            public String getSelect_r() {
                return select_r;
            }

            public void setSelect_a(String select_a) {
                this.select_a = select_a;
            }

            public void setSelect_r(String select_r) {
                this.select_r = select_r;
            }
        }

        /**
         * Each entry pairs one yinbiao String with a List of ZhushiBean items; the sample holds
         * two entries, each with two items.
         */
        public static class InterpretationBean {
            /**
             * yinbiao : jf
             * zhushi : [{"js":"静分分分分分分分分分","jl":"分分分分分分分分分分"},{"js":"静分分分分分分分分分","jl":"分分分分分分分分分分"}]
             */

            private String yinbiao;
            /**
             * Null until setZhushi runs; callers iterating it check for null first.
             */
            private List<ZhushiBean> zhushi;

            public String getYinbiao() {
                return yinbiao;
            }

            public List<ZhushiBean> getZhushi() {
                return zhushi;
            }

            public void setYinbiao(String yinbiao) {
                this.yinbiao = yinbiao;
            }

            public void setZhushi(List<ZhushiBean> zhushi) {
                this.zhushi = zhushi;
            }

            /**
             * Innermost level of the tree: two Strings, js and jl, with no further nesting, and
             * any number of them, including none, can sit under one InterpretationBean.
             */
            public static class ZhushiBean {
                /**
                 * js : 静分分分分分分分分分
                 * jl : 分分分分分分分分分分
                 */

                private String js;
                private String jl;

                public String getJs() {
                    return js;
                }

                public String getJl() {
                    return jl;
                }

                public void setJs(String js) {
                    this.js = js;
                }

                public void setJl(String jl) {
                    this.jl = jl;
                }
            }
        }
    }

    /**
     * Both fields are Strings here, the same types PowerResponse uses for its spirit and
     * last_time, so values can pass between those two classes without conversion.
     */
    public static class UserBean {
        /**
         * spirit : 18
         * last_time : 1497939000
         */

        private String spirit;
        private String last_time;

        public String getSpirit() {
            return spirit;
        }

        public String getLast_time() {
            return last_time;
        }

        public void setSpirit(String spirit) {
            this.spirit = spirit;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }
    }
}
