package com.privorio.haotingche.mvp.view;

import retrofit2.HttpException;

public interface MainView extends BaseView {

    /**
     * Each callback carries requestTimes, letting the view match a response to its request.
     */
    void receiveReturnResponse(String json, int requestTimes);

    void receiveCompleteResponse(int requestTimes);

    void receiveErrorResponse(HttpException error, int requestTimes);
}
