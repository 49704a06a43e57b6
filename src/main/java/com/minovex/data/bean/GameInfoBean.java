/*
 * Holds two strings, a completion number and a completion rate, which are set at construction and
 * can be replaced through the setters.
 */
package com.minovex.data.bean;

import java.io.Serializable;

public class GameInfoBean  implements Serializable {
    String completeNumber; // 完成游戏应有的数字
    String completeRate; // 所有游戏完成度

    public GameInfoBean(String completeNumber, String completeRate) {
        this.completeNumber = completeNumber;
        this.completeRate = completeRate;
    }
    public String getCompleteNumber() {
        return completeNumber;
    }

    public String getCompleteRate() {
        return completeRate;
    }

    public void setCompleteNumber(String completeNumber) {
        this.completeNumber = completeNumber;
    }

    public void setCompleteRate(String completeRate) {
        this.completeRate = completeRate;
    }
}
