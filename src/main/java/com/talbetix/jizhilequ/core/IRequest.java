package com.talbetix.jizhilequ.core;

import com.talbetix.jizhilequ.data.bean.AddressBean;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.bean.FileBean;
import com.talbetix.jizhilequ.data.bean.FollowBean;
import com.talbetix.jizhilequ.data.bean.ImageBean;
import com.talbetix.jizhilequ.data.bean.LoginBean;
import com.talbetix.jizhilequ.data.bean.MallBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.bean.TasksBean;
import com.talbetix.jizhilequ.data.bean.UserBean;
import com.talbetix.jizhilequ.data.bean.VersionBean;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.bean.WxPayBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Backend API: every request is a POST of a JSON body to the method name without "send".
 * The uploads post multipart forms to an absolute URL under Utils.UPLOAD_URL.
 */
public interface IRequest {

    @POST("accountremoveapply")
    Observable<Result> sendaccountremoveapply(@Body RequestBody body);

    @POST("accountremoveapplycancel")
    Observable<Result> sendaccountremoveapplycancel(@Body RequestBody body);

    @POST("addresseeadd")
    Observable<AddressBean.AddresseesBean> sendaddresseeadd(@Body RequestBody body);

    @POST("addresseedelete")
    Observable<Result> sendaddresseedelete(@Body RequestBody body);

    @POST("addresseeget")
    Observable<AddressBean> sendaddresseeget(@Body RequestBody body);

    @POST("addresseeupdate")
    Observable<AddressBean.AddresseesBean> sendaddresseeupdate(@Body RequestBody body);

    @POST("audiocollect")
    Observable<Result> sendaudiocollect(@Body RequestBody body);

    @POST("audiocollections")
    Observable<AudioBean> sendaudiocollections(@Body RequestBody body);

    @POST("audioget")
    Observable<AudioBean> sendaudioget(@Body RequestBody body);

    @POST("audiogetgroup")
    Observable<AudioBean> sendaudiogetgroup(@Body RequestBody body);

    @POST("audiogroupget")
    Observable<AudioBean> sendaudiogroupget(@Body RequestBody body);

    @POST("audiolike")
    Observable<Result> sendaudiolike(@Body RequestBody body);

    @POST("audioplay")
    Observable<Result> sendaudioplay(@Body RequestBody body);

    @POST("audiopublish")
    Observable<Result> sendaudiopublish(@Body RequestBody body);

    @POST("audioseach")
    Observable<AudioBean> sendaudioseach(@Body RequestBody body);

    @POST("audiouncollect")
    Observable<Result> sendaudiouncollect(@Body RequestBody body);

    @POST("audiounlike")
    Observable<Result> sendaudiounlike(@Body RequestBody body);

    @POST("audioupdate")
    Observable<Result> sendaudioupdate(@Body RequestBody body);

    @POST("configaudiotype")
    Observable<ConfigBean> sendconfigaudiotype(@Body RequestBody body);

    @POST("configimagetypes")
    Observable<ConfigBean> sendconfigimagetypes(@Body RequestBody body);

    @POST("configvideotypes")
    Observable<ConfigBean> sendconfigvideotypes(@Body RequestBody body);

    @POST("followfollow")
    Observable<Result> sendfollowfollow(@Body RequestBody body);

    @POST("followgetall")
    Observable<FollowBean> sendfollowgetall(@Body RequestBody body);

    @POST("followunfollow")
    Observable<Result> sendfollowunfollow(@Body RequestBody body);

    @POST("imagedeletebatch")
    Observable<Result> sendimagedeletebatch(@Body RequestBody body);

    @POST("imageframesconfig")
    Observable<ConfigBean> sendimageframesconfig(@Body RequestBody body);

    @POST("imagelike")
    Observable<Result> sendimagelike(@Body RequestBody body);

    @POST("imagepublish")
    Observable<Result> sendimagepublish(@Body RequestBody body);

    @POST("imagerecently")
    Observable<ImageBean> sendimagerecently(@Body RequestBody body);

    @POST("imageunlike")
    Observable<Result> sendimageunlike(@Body RequestBody body);

    @POST("imageuser")
    Observable<ImageBean> sendimageuser(@Body RequestBody body);

    @POST("logincode")
    Observable<LoginBean> sendlogincode(@Body RequestBody body);

    @POST("logindid")
    Observable<LoginBean> sendlogindid(@Body RequestBody body);

    @POST("loginsendcode")
    Observable<Result> sendloginsendcode(@Body RequestBody body);

    @POST("loginwechat")
    Observable<LoginBean> sendloginwechat(@Body RequestBody body);

    @POST("mallexchangelist")
    Observable<MallBean> sendmallexchangelist(@Body RequestBody body);

    @POST("mallexchangereceived")
    Observable<MallBean.ItemsBean> sendmallexchangereceived(@Body RequestBody body);

    @POST("mallget")
    Observable<MallBean> sendmallget(@Body RequestBody body);

    @POST("mallordercreat")
    Observable<WxPayBean> sendmallordercreat(@Body RequestBody body);

    @POST("mallpayfail")
    Observable<Result> sendmallpayfail(@Body RequestBody body);

    @POST("mallpaysuccess")
    Observable<Result> sendmallpaysuccess(@Body RequestBody body);

    @POST("taskdailyconfig")
    Observable<ConfigBean> sendtaskdailyconfig(@Body RequestBody body);

    @POST("taskdailyget")
    Observable<TasksBean> sendtaskdailyget(@Body RequestBody body);

    @POST("taskdailyonlines")
    Observable<Result> sendtaskdailyonlines(@Body RequestBody body);

    @POST("taskdailyreceive")
    Observable<Result> sendtaskdailyreceive(@Body RequestBody body);

    @POST("usersetall")
    Observable<UserBean> sendusersetall(@Body RequestBody body);

    @POST("versioncheck")
    Observable<VersionBean> sendversioncheck(@Body RequestBody body);

    @POST("videocollect")
    Observable<Result> sendvideocollect(@Body RequestBody body);

    @POST("videocollections")
    Observable<VideoBean> sendvideocollections(@Body RequestBody body);

    @POST("videoget")
    Observable<VideoBean> sendvideoget(@Body RequestBody body);

    @POST("videolike")
    Observable<Result> sendvideolike(@Body RequestBody body);

    @POST("videoplay")
    Observable<Result> sendvideoplay(@Body RequestBody body);

    @POST("videorecordadd")
    Observable<Result> sendvideorecordadd(@Body RequestBody body);

    @POST("videorecorddeletebatch")
    Observable<Result> sendvideorecorddeletebatch(@Body RequestBody body);

    @POST("videorecordget")
    Observable<VideoBean> sendvideorecordget(@Body RequestBody body);

    @POST("videosearch")
    Observable<VideoBean> sendvideosearch(@Body RequestBody body);

    @POST("videoseries")
    Observable<VideoBean> sendvideoseries(@Body RequestBody body);

    @POST("videouncollect")
    Observable<Result> sendvideouncollect(@Body RequestBody body);

    @POST("videouncollectbatch")
    Observable<Result> sendvideouncollectbatch(@Body RequestBody body);

    @POST("videounlike")
    Observable<Result> sendvideounlike(@Body RequestBody body);

    @Multipart
    @POST
    Observable<FileBean> sendupdateavatar(@Url String url, @Part("uid") RequestBody uid, @Part("key") RequestBody key,
                                        @Part("hash") RequestBody hash, @Part MultipartBody.Part file);

    @Multipart
    @POST
    Observable<FileBean> sendupdateimage(@Url String url, @Part("uid") RequestBody uid, @Part("key") RequestBody key,
                                        @Part("md5") RequestBody md5, @Part MultipartBody.Part file);
}
