/*
 * Plain holder for one option record of twelve fields, each with a getter and a setter and no
 * logic or link between fields. Unlike the other beans shown it does not implement Serializable,
 * so Java serialization of it, or of any object holding it, fails with NotSerializableException.
 */
package com.prisavo.prisavo.bean;

public class CodeOptionData {

    /**
     * tree_no and order_sn are ints that start at 0, so an unset value reads back as 0 and cannot
     * be told apart from a real 0.
     */
    private int tree_no;
    private String create_date;
    private String create_oper;
    private String code_value;
    private String code_id;
    private String code_flag;
    private String code_type;
    /**
     * pid_no is a String while tree_no is an int; nothing here relates the two or converts between
     * them.
     */
    private String pid_no;
    private String dept_no;
    private String code_name;
    private String remarks;
    /**
     * order_sn is an int here but a String in CommonProblemData, so a value moved between the two
     * must be converted by the caller.
     */
    private int order_sn;


    public int getTree_no() {
        return tree_no;
    }

    public void setTree_no(int tree_no) {
        this.tree_no = tree_no;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getPid_no() {
        return pid_no;
    }

    public void setPid_no(String pid_no) {
        this.pid_no = pid_no;
    }

    public String getDept_no() {
        return dept_no;
    }

    public void setDept_no(String dept_no) {
        this.dept_no = dept_no;
    }

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(int order_sn) {
        this.order_sn = order_sn;
    }

    public String getCode_value() {
        return code_value;
    }

    public void setCode_value(String code_value) {
        this.code_value = code_value;
    }

    public String getCode_id() {
        return code_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public String getCode_flag() {
        return code_flag;
    }

    public void setCode_flag(String code_flag) {
        this.code_flag = code_flag;
    }

    public String getCreate_oper() {
        return create_oper;
    }

    public void setCreate_oper(String create_oper) {
        this.create_oper = create_oper;
    }

    public String getCode_type() {
        return code_type;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }
}
