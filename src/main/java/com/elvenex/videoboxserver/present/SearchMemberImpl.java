/*
 * Fetches the expert list for the member-search screen. SecurityUtil decodes the ApiRequestManager
 * response, and the result is parsed on an RxJava IO thread into a List of Experts. That list goes
 * to the view's updateZJList on the Android main thread. The view is passed to BasePresent in the
 * constructor and read back through its activity field.
 */
package com.elvenex.videoboxserver.present;

import com.elvenex.videoboxserver.base.BasePresent;
import com.elvenex.videoboxserver.bean.Experts;
import com.elvenex.videoboxserver.bean.ResponseItem;
import com.elvenex.videoboxserver.control.SearchMemberControl;
import com.elvenex.videoboxserver.net.ApiRequestManager;
import com.elvenex.videoboxserver.utils.SecurityUtil;
import com.google.gson.reflect.TypeToken;
import com.zalbevo.core.utils.JsonHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchMemberImpl extends BasePresent<SearchMemberControl.View> implements SearchMemberControl.Present {
    public SearchMemberImpl(SearchMemberControl.View view) {
        super(view);
    }

    @Override
    public void getZJList() {
        ApiRequestManager.get().getZJList(new ApiRequestManager.ResponseCallback() {
            @Override
            public void onResponse(final ResponseItem response) {
                String json = SecurityUtil.decode(response.getData());
                // If decoding returns null, processing stops and the view is not updated for that
                // response.
                if (json != null) {
                    // subscribeOn applies to the just/flatMap upstream, so parsing runs on the IO
                    // scheduler. observeOn switches back so updateZJList runs on the main thread.
                    Observable.just(json)
                            .subscribeOn(Schedulers.io())
                            .flatMap(new Function<String, ObservableSource<List<Experts>>>() {
                                @Override
                                public ObservableSource<List<Experts>> apply(String s) throws Exception {
                                    // The anonymous TypeToken subclass is needed because a plain
                                    // List.class carries no element type. getType() gives the
                                    // parser the full List<Experts> type.
                                    final List<Experts> datas = (List<Experts>) JsonHelper.parseArray(s, new TypeToken<List<Experts>>() {
                                    }.getType());

                                    return new ObservableSource<List<Experts>>() {
                                        @Override
                                        public void subscribe(Observer<? super List<Experts>> observer) {
                                            observer.onNext(datas);
                                        }
                                    };
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<Experts>>() {
                                @Override
                                public void accept(List<Experts> experts) throws Exception {
                                    // The list is passed on exactly as parsed. An exception raised
                                    // while parsing goes to the second Consumer instead of
                                    // reaching this call.
                                    activity.updateZJList(experts);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            });
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });

    }
}
