/*
 * Holds a survey's reward values as parsed by SurveyData. There, a missing ir, loi or reward_value
 * becomes -1, and a missing price becomes 0.
 */
package app.response;

/**
 * What a survey is worth.
 */
public class SurveyReward {
    public int price;
    public int ir;
    public int loi;
    public String surveyClass;
    public String rewardName;
    public int rewardValue;

    public SurveyReward(int price, int ir, int loi, String surveyClass, String rewardName, int rewardValue) {
        this.price = price;
        this.ir = ir;
        this.loi = loi;
        this.surveyClass = surveyClass;
        this.rewardName = rewardName;
        this.rewardValue = rewardValue;
    }
}
