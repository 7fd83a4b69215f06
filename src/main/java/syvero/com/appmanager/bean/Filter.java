/*
 * Write-only triple of field, operator and value strings, with setters and no getters.
 */
package syvero.com.appmanager.bean;

/**
 * 应用库分页查询的过滤条件
 */
public class Filter {
    private String field;
    private String operator;
    private String value;

    public void setField(String field) {
        this.field = field;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
