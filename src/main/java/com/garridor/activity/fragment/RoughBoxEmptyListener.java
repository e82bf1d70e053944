/*
 * Click action bound to the rough box fragment; its execute step does nothing when triggered.
 */
package com.garridor.activity.fragment;

import com.garridor.adapter.base.ClickAction;

class RoughBoxEmptyListener implements ClickAction {
    final RoughBoxFragment fragment;

    RoughBoxEmptyListener(RoughBoxFragment roughBoxFragment) {
        this.fragment = roughBoxFragment;
    }

    @Override
    public void execute() {
    }
}
