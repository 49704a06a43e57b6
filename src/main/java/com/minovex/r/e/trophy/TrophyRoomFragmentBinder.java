/*
 * Assigns the repository directly to TrophyRoomFragment's package-visible viewModel field from
 * within the same package.
 */
package com.minovex.r.e.trophy;

import com.minovex.business.repository.ActiveLevelRepository;

public final class TrophyRoomFragmentBinder {

  public static void bindViewModel(TrophyRoomFragment fragment, ActiveLevelRepository viewModel) {
    fragment.viewModel = viewModel;
  }
}
