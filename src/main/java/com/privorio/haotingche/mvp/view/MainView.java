package com.privorio.haotingche.mvp.view;

import retrofit2.HttpException;

public interface MainView extends BaseView {

    /**
     * Each callback carries auth, letting the view match a response to its request.
     */
    void receiveReturnResponse(String json, int auth);

    void receiveCompleteResponse(int auth);

    void receiveErrorResponse(HttpException error, int auth);
}
