package com.obdeno.pingyin.bean;

/**
 * One answer option on the answer screen, built on the client from the question. isReport
 * says whether a correct answer is reported to the server.
 */
public class PinYinResponse {

    private String questionId;
    private String coin;
    private String name;
    private boolean isReport;
    private boolean isTrueAnswer;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    public boolean isTrueAnswer() {
        return isTrueAnswer;
    }

    public void setTrueAnswer(boolean trueAnswer) {
        isTrueAnswer = trueAnswer;
    }
}
