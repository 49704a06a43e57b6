/*
 * Supplies questions from one source: lookup by id, the current question, and moving on to the
 * next.
 */
package com.minovex.business.game.questions;

import com.minovex.business.game.question.bean.QuestionBean;

public interface QuestionProvider {

    /**
     * 通过ID获取特定的题目
     */
    QuestionBean getQuestionById(int id);

    /**
     * 获得当前应该出的题目
     */
    QuestionBean getCurrentQuestion();

    /**
     * 前进到下一关
     */
    void advance();
}
