package com.privorio.haotingche.mvp.view;

/**
 * Base View for the presenter
 */

public interface BaseView {
}
