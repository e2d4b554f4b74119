/*
 * Wraps a list of ProblemListBean answers under answerList; the list is null until set and is
 * stored without copying.
 */
package com.galbevo.union.entity;

import java.util.List;

public class ProblemBean {
    private List<ProblemListBean> answerList;

    public List<ProblemListBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<ProblemListBean> answerList) {
        this.answerList = answerList;
    }
}
