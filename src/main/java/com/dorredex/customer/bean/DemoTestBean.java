/*
 * Holds an int Status and a list of ResultBean items, each carrying only a Name string, with plain
 * getters and setters.
 */
package com.dorredex.customer.bean;

import java.util.List;

public class DemoTestBean {


    private int Status;
    /**
     * Null until setResult, and getResult hands back that same list rather than a copy.
     */
    private List<ResultBean> Result;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
