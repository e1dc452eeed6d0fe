/*
 * Mutable holder for account values with a nested LevelBean. It does no validation or conversion,
 * so each getter returns exactly what was last set: null for an unset String and 0 for an unset
 * int. On the outer class only empiric_value is an int. Every other scalar, including
 * total_income, remainder and total_withdraw, is a String, so any arithmetic on them needs parsing
 * by the caller.
 */
package com.android.cssh.paotui.model;

public class AccountInfo {

    private String user_account;
    private String user_name;
    private String invite_code;
    private String mobile;
    private String zfb_account;
    private String open_id;
    /**
     * Reads 0 when never set, which cannot be told apart from a stored 0.
     */
    private int empiric_value;
    /**
     * Kept as a String, so comparisons must be string comparisons.
     */
    private String status;
    private String total_income;
    private String remainder;
    private String total_withdraw;
    private String grade;
    private String mobile_verify;
    private String parent_id;
    private String sex;
    /**
     * Stays null until setLevel is called, so callers must check it before reading any level
     * values.
     */
    private LevelBean level;
    private String newhand_task;

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getZfb_account() {
        return zfb_account;
    }

    public void setZfb_account(String zfb_account) {
        this.zfb_account = zfb_account;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public int getEmpiric_value() {
        return empiric_value;
    }

    public void setEmpiric_value(int empiric_value) {
        this.empiric_value = empiric_value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public String getRemainder() {
        return remainder;
    }

    public void setRemainder(String remainder) {
        this.remainder = remainder;
    }

    public String getTotal_withdraw() {
        return total_withdraw;
    }

    public void setTotal_withdraw(String total_withdraw) {
        this.total_withdraw = total_withdraw;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMobile_verify() {
        return mobile_verify;
    }

    public void setMobile_verify(String mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns the stored LevelBean object itself, so changes made through it are visible from this
     * account.
     */
    public LevelBean getLevel() {
        return level;
    }

    public void setLevel(LevelBean level) {
        this.level = level;
    }

    public String getNewhand_task() {
        return newhand_task;
    }

    public void setNewhand_task(String newhand_task) {
        this.newhand_task = newhand_task;
    }

    /**
     * Static nested holder, so it can be created without an AccountInfo instance. Like the outer
     * class it stores values exactly as given. empiric and next_empiric are ints and all other
     * fields are Strings.
     */
    public static class LevelBean {

        private String level;
        private String name;
        private String reward;
        private int empiric;
        private String is_details;
        /**
         * Uses the field name as it stands; it is a String, so it may hold any text rather than
         * only a count.
         */
        private String firend_num;
        private String remark;
        private String condition;
        /**
         * No relation to empiric is enforced; nothing stops next_empiric from being set lower than
         * empiric.
         */
        private int next_empiric;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public int getEmpiric() {
            return empiric;
        }

        public void setEmpiric(int empiric) {
            this.empiric = empiric;
        }

        public String getIs_details() {
            return is_details;
        }

        public void setIs_details(String is_details) {
            this.is_details = is_details;
        }

        public String getFirend_num() {
            return firend_num;
        }

        public void setFirend_num(String firend_num) {
            this.firend_num = firend_num;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public int getNext_empiric() {
            return next_empiric;
        }

        public void setNext_empiric(int next_empiric) {
            this.next_empiric = next_empiric;
        }
    }
}
