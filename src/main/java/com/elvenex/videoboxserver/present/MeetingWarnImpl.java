/*
 * Looks up a person's display name by uid for the meeting-warning screen. ApiRequestManager makes
 * the request, and SecurityUtil decodes the response data. The result is parsed into a PersonBean
 * on an RxJava IO thread and passed to the activity's refreshName on the Android main thread. The
 * activity reference is held by BasePresent, which gets it from the constructor.
 */
package com.elvenex.videoboxserver.present;

import com.elvenex.videoboxserver.base.BasePresent;
import com.elvenex.videoboxserver.bean.PersonBean;
import com.elvenex.videoboxserver.bean.ResponseItem;
import com.elvenex.videoboxserver.control.MeetingWarnControl;
import com.elvenex.videoboxserver.net.ApiRequestManager;
import com.elvenex.videoboxserver.ui.activity.MeetingWarnActivity;
import com.elvenex.videoboxserver.utils.SecurityUtil;
import com.zalbevo.core.utils.JsonHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MeetingWarnImpl extends BasePresent<MeetingWarnActivity> implements MeetingWarnControl.Present {
    public MeetingWarnImpl(MeetingWarnActivity activity) {
        super(activity);
    }

    @Override
    public void getNameWithUid(String uid) {
        ApiRequestManager.get().getNameWithUid(uid, new ApiRequestManager.ResponseCallback() {
            @Override
            public void onResponse(final ResponseItem response) {
                // If decoding returns null, handling stops here and the activity gets no call for
                // that response.
                String json = SecurityUtil.decode(response.getData());
                if (json != null) {
                    // subscribeOn(io) moves the just/flatMap work, including JSON parsing, off the
                    // callback's thread. observeOn(mainThread) then brings the PersonBean back to
                    // the main thread so refreshName can touch views.
                    Observable.just(json)
                            .subscribeOn(Schedulers.io())
                            .flatMap(new Function<String, ObservableSource<PersonBean>>() {
                                @Override
                                public ObservableSource<PersonBean> apply(String json) throws Exception {
                                    // If the parse throws inside apply, the exception goes to the
                                    // second Consumer given to subscribe, not to the activity.
                                    final PersonBean instance = (PersonBean) JsonHelper.parse(json, PersonBean.class);
                                    return new ObservableSource<PersonBean>() {
                                        @Override
                                        public void subscribe(Observer<? super PersonBean> observer) {
                                            observer.onNext(instance);
                                        }
                                    };
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<PersonBean>() {
                                @Override
                                public void accept(PersonBean instance) throws Exception {
                                    // The null check keeps a result that arrives late from being
                                    // handed to a missing activity.
                                    if(activity != null) {
                                        activity.refreshName(instance);
                                    }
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
