/*
 * Lets injection code outside the activity set its two package-private injected fields, one setter
 * per field.
 */
package com.minovex.business.active.activity;

import com.minovex.business.repository.GameDataRepository;
import com.minovex.question.active.viewmodel.JigsawDataViewModel;

/**
 * Sets ActiveJigsawActivity's injected fields, one each.
 */
public final class JigsawAccessor {
    public static void setQuestionRepository(ActiveJigsawActivity activity, JigsawDataViewModel viewModel) {
        activity.questionRepository = viewModel;
    }

    public static void setGameDataRepository(ActiveJigsawActivity activity, GameDataRepository repository) {
        activity.gameDataRepository = repository;
    }
}
