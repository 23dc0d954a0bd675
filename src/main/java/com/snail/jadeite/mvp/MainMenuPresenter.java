/*
 * Empty class with no members; unlike the other presenters it does not extend Presenter.
 */
package com.snail.jadeite.mvp;

public class MainMenuPresenter {
}
