/*
 * Wraps SharedPreferences for the login session, user profile, search history, favorites, follow
 * list, addresses and audio play list. Most data lives in the file named by Name, playback data
 * and booleans in the one named by Music, and search history in whatever file the caller names.
 * Lists and the profile are stored as Gson JSON strings, so each update reads the whole string,
 * decodes it, changes it and writes it all back. putLogin clears the Name file before writing,
 * which removes every other key kept there as well.
 */
package com.talbetix.jizhilequ.data.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.jizhilequ.MyApplication;
import com.talbetix.jizhilequ.data.bean.AddressBean;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.bean.FollowBean;
import com.talbetix.jizhilequ.data.bean.LoginBean;
import com.talbetix.jizhilequ.data.bean.UserBean;
import com.talbetix.jizhilequ.data.bean.VideoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceUtil {

    /**
     * Preference file holding the login fields, the user JSON and the stored favorites, follows
     * and addresses.
     */
    public static final String Name = "jizhilequ";

    /**
     * Preference file used by putBoolean, getBoolean and the audio play list; putLogin does not
     * clear it.
     */
    public static final String Music = "music";

    /**
     * Key under which saveSearch and getSearch keep the comma-joined search history.
     */
    public static final String Save = "save";

    /**
     * 保存用户登陆信息
     */
    public static void putLogin(Activity activity,LoginBean bean){

        // clearsp commits the clear before the new values are written, and it drops every key in
        // the Name file, including stored favorites, follows and addresses.
        clearsp(Name,activity);

        putString(Name,"islogin", "true");

        // String concatenation turns each value into text, so a null value is stored as the text
        // "null".
        putString(Name,"did", "" + Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID));

        putString(Name,"key", "" +bean.getKey());
        putString(Name,"pid", "" +bean.getPid());
        putString(Name,"remove_time", "" +bean.getRemove_time());
        putString(Name,"type", "" +bean.getType());
        putString(Name,"uid", "" +bean.getUid());
        // The user object is kept as one JSON string that getUser and setUser decode and
        // re-encode.
        putString(Name,"user", "" + new Gson().toJson(bean.getUser()));

    }


    /**
     * 保存Config配置
     */
    public static void putString(String fileName,String key, String value) {

        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getString already sees the value.
        editor.apply();
    }

    /**
     * 获取Config配置
     */
    public static String getString(String fileName,String key) {

        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);

        // Returns null when the key has never been written or the file was cleared.
        return settings.getString(key, null);
    }


    /**
     * 保存布尔数据到SharedPreferences
     */
    public static void putBoolean(String key, boolean value,Context context) {
        // Always writes to the Music file whatever the key, and commit blocks until the write is
        // done.
        context.getSharedPreferences(Music, Context.MODE_PRIVATE).
                edit().putBoolean(key, value).commit();
    }

    /**
     * 从SharedPreferences读取保存的布尔数据
     */
    public static boolean getBoolean(String key, boolean defValue,Context context) {

        // Reads from the Music file, returning defValue when the key is absent.
        return context.getSharedPreferences(Music,
                Context.MODE_PRIVATE).
                getBoolean(key, defValue);
    }

    /**
     * 清除下sp
     */
    public static void clearPreference(String fileName) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Uses the application context and apply, whereas clearsp takes a context and commits
        // synchronously.
        settings.edit().clear().apply();
    }

    /**
     * 清除下sp
     */
    public static void clearsp(String fileName,Context context) {

        SharedPreferences  preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.clear();
        editor.commit();

    }


    /**
     * 判断是否登陆
     */
    public static boolean isLogin() {

        // Only the exact text "true" counts as logged in; a missing key, an empty string or any
        // other value gives false.
        String islogin = getString(Name, "islogin");

        if (TextUtils.isEmpty(islogin)){
            return false;
        }

        if (!islogin.equals("true")){
            return false;
        }

        return true;
    }


    /**
     * 获取用户登录信息
     */
    public static String getlogin(String key) {

        // Reads any field written by putLogin, such as key, pid or type; null when absent.
        return getString(Name,key);
    }

    /**
     * 获取用户user_id
     */
    public static int uid() {
        // Requires a numeric uid as written by putLogin; when it is absent, Integer.valueOf(null)
        // throws NumberFormatException.
        return Integer.valueOf(getString(Name, "uid"));
    }

    /**
     * 获取用户Key
     */
    public static String key() {
        return getString(Name, "key");
    }


    /**
     * 储存历史搜索
     */
    public static void saveSearch(String fileName, String s, int maxLength) {
        // History is one string of entries, each followed by a comma, newest first; an empty term
        // is ignored.
        SharedPreferences history = MyApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(s)) {
            return;
        }

        String save = history.getString(Save, "");
        List<String> listsave = null;

        // split drops trailing empty strings, so "a,b," gives [a, b], while an empty history gives
        // one empty element.
        String[] str = save.split(",");
        listsave = new ArrayList<String>(Arrays.asList(str));
        SharedPreferences.Editor editor = history.edit();
        if (listsave.size() > 0) {
            // A term already present is removed so that re-adding it moves it to the front instead
            // of storing it twice.
            for (int i = 0; i < listsave.size(); i++) {
                if (s.equals(listsave.get(i))) {
                    listsave.remove(i);
                    break;
                }
            }
            listsave.add(0, s);
            // Each call adds one entry, so dropping the single last, oldest entry keeps the
            // length; e.g. with maxLength 3, [c, b, a] plus d becomes [d, c, b].
            if (listsave.size() > maxLength) {
                listsave.remove(listsave.size() - 1);
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < listsave.size(); i++) {
                // Every entry, the last included, gets a trailing comma, the format that split
                // reads back.
                builder.append(listsave.get(i) + ",");
            }
            editor.putString(Save, builder.toString());
            editor.commit();
        } else {
            editor.putString(Save, s + ",");
            editor.commit();
        }
    }

    /**
     * 获取历史搜索
     */
    public static List<String> getSearch(String fileName) {

        SharedPreferences history = MyApplication.getInstance()
                .getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String save = history.getString(Save, "");
        String[] str = save.split(",");
        List<String> listsave = new ArrayList<String>(Arrays.asList(str));
        // An empty or missing history splits into one empty string, which is removed so the caller
        // gets an empty list.
        if(listsave.size()==1&&listsave.get(0).equals("")){
            listsave.clear();
        }
        return listsave;
    }

    /**
     * 获取用户信息
     */
    public static String getUser(String key) {

        // The profile JSON is decoded on every call; with no stored user the result is an empty
        // string.
        String user = getString(Name, "user");

        if (TextUtils.isEmpty(user))
        {
            return "";
        }

        UserBean userBean = new Gson().fromJson(user, UserBean.class);

        // Numeric fields become text through string concatenation; a key outside these cases gives
        // an empty string.
        switch (key) {
            //昵称
            case "nick":
                return userBean.getNick();
            //头像
            case "avatar":

                return  userBean.getAvatar();

            //性别
            case "gender":

                return  "" + userBean.getGender();

            //出生日期
            case "birthday":

                return  userBean.getBirthday();

            //分钟数
            case "minutes":

                return  "" + userBean.getMinutes();
            //鲜花
            case "flowers":

                return  "" + userBean.getFlowers();

            //登录天数
            case "login_days":

                return  "" + userBean.getLogin_days();

        }


        return  "";
    }

    /**
     * 更新用户信息
     */
    public static void setUser(UserBean userBean) {

        putString(Name, "user", new Gson().toJson(userBean));
    }

    /**
     * 更新用户信息
     */
    public static void setUser(String key,String value) {

        String user = getString(Name, "user");

        // With no stored user nothing is written, so this only edits a profile saved earlier by
        // putLogin or setUser(UserBean).
        if (TextUtils.isEmpty(user))
        {
            return;
        }

        UserBean userBean = new Gson().fromJson(user, UserBean.class);

        // gender, minutes and flowers are parsed with Integer.valueOf, which throws
        // NumberFormatException on non-numeric text; an unknown key leaves the profile unchanged
        // but it is still rewritten.
        switch (key) {
            //昵称
            case "nick":
                userBean.setNick(value);

                break;
            //头像
            case "avatar":

                userBean.setAvatar(value);

                break;

            //性别
            case "gender":

                userBean.setGender(Integer.valueOf(value));

                break;

            //出生日期
            case "birthday":

                userBean.setBirthday(value);
                break;

            //分钟数
            case "minutes":

                userBean.setMinutes(Integer.valueOf(value));

                break;
            //鲜花
            case "flowers":

                userBean.setFlowers(Integer.valueOf(value));

                break;

        }

        putString(Name, "user", new Gson().toJson(userBean));

    }


    /**
     * 获取收藏的视频
     */
    public static List<VideoBean.VideosBean> getVideocollect(){

        // Returns null, not an empty list, when nothing has been stored.
        String videos = getString(Name, "video_collect");

        if (TextUtils.isEmpty(videos)){
            return  null;
        }

        // Gson needs the TypeToken subclass to know the element type; with a plain List the
        // elements would decode as maps.
        List<VideoBean.VideosBean> videoCollect = new Gson().fromJson(videos, new TypeToken<List<VideoBean.VideosBean>>() {

        }.getType());


        return  videoCollect;
    }

    /**
     * 收藏视频
     */
    public static void setVideocollect(VideoBean.VideosBean videosBean){

        String videos = getString(Name, "video_collect");

        List<VideoBean.VideosBean> videoCollect;

        // An absent string, or JSON that decodes to null, starts a new one-item list.
        if (TextUtils.isEmpty(videos)) {
            videoCollect = new ArrayList<>();
            videoCollect.add(videosBean);

        } else {
            videoCollect = new Gson().fromJson(videos, new TypeToken<List<VideoBean.VideosBean>>() {

            }.getType());

            if (videoCollect != null) {


                // The item is appended without checking whether its id is already present;
                // isVideocollect tells whether it is.
                videoCollect.add(videosBean);
            } else {
                videoCollect = new ArrayList<>();
                videoCollect.add(videosBean);
            }
        }

        // The whole list is re-encoded and stored, replacing the previous JSON string.
        putString(Name, "video_collect", new Gson().toJson(videoCollect));

    }

    /**
     * 删除收藏视频
     */
    public static void removeVideocollect(VideoBean.VideosBean videosBean){

        String videos = getString(Name, "video_collect");

        if (TextUtils.isEmpty(videos)){
            return ;
        }

        List<VideoBean.VideosBean> videoCollect = new Gson().fromJson(videos, new TypeToken<List<VideoBean.VideosBean>>() {

        }.getType());


        if (videoCollect != null) {


             for (int i = 0; i < videoCollect.size(); i++){

                 // Only the first entry with a matching id is removed; if none matches, the list
                 // is written back unchanged.
                 if (videoCollect.get(i).getId() == videosBean.getId())
                 {
                     videoCollect.remove(i);
                     break;
                 }

             }
        }

        putString(Name, "video_collect", new Gson().toJson(videoCollect));

    }


    /**
     * 是否收藏过
     */
    public static boolean isVideocollect(int videos_id){

        String videos = getString(Name, "video_collect");

        if (TextUtils.isEmpty(videos)){
            return false;
        }

        List<VideoBean.VideosBean> videoCollect = new Gson().fromJson(videos, new TypeToken<List<VideoBean.VideosBean>>() {

        }.getType());


        if (videoCollect != null) {


            for (int i = 0; i < videoCollect.size(); i++){

                // A match is found by id alone, so a stored entry counts even if its other fields
                // differ from current data.
                if (videoCollect.get(i).getId() == videos_id)
                {
                    return true;
                }

            }
        }

   return false;

    }

    /**
     * 获取收藏的音乐
     */
    public static List<AudioBean.AudiosBean> getAudiocollect(){

        // Same pattern as the video favorites, stored as JSON under audio_collect in the Name
        // file.
        String audios = getString(Name, "audio_collect");

        if (TextUtils.isEmpty(audios)){
            return  null;
        }

        List<AudioBean.AudiosBean> audioCollect = new Gson().fromJson(audios, new TypeToken<List<AudioBean.AudiosBean>>() {

        }.getType());


        return  audioCollect;
    }

    /**
     * 收藏音乐
     */
    public static void setAudiocollect(AudioBean.AudiosBean audiosBean){

        String audios = getString(Name, "audio_collect");

        List<AudioBean.AudiosBean> audioCollect;

        if (TextUtils.isEmpty(audios)) {
            audioCollect = new ArrayList<>();
            audioCollect.add(audiosBean);

        } else {
            audioCollect = new Gson().fromJson(audios, new TypeToken<List<AudioBean.AudiosBean>>() {

            }.getType());

            if (audioCollect != null) {


                // Appended without a duplicate check, like setVideocollect.
                audioCollect.add(audiosBean);
            } else {
                audioCollect = new ArrayList<>();
                audioCollect.add(audiosBean);
            }
        }

        putString(Name, "audio_collect", new Gson().toJson(audioCollect));

    }

    /**
     * 删除收藏音乐
     */
    public static void removeAudiocollect(AudioBean.AudiosBean audiosBean){

        String audios = getString(Name, "audio_collect");

        if (TextUtils.isEmpty(audios)){
            return ;
        }

        List<AudioBean.AudiosBean> audioCollect = new Gson().fromJson(audios, new TypeToken<List<AudioBean.AudiosBean>>() {

        }.getType());


        if (audioCollect != null) {


            for (int i = 0; i < audioCollect.size(); i++){

                // Removes only the first entry whose id matches.
                if (audioCollect.get(i).getId() == audiosBean.getId())
                {
                    audioCollect.remove(i);
                    break;
                }

            }
        }

        putString(Name, "audio_collect", new Gson().toJson(audioCollect));

    }


    /**
     * 是否收藏过
     */
    public static boolean isAudiocollect(int audio_id){

        String audios = getString(Name, "audio_collect");

        if (TextUtils.isEmpty(audios)){
            return false;
        }

        List<AudioBean.AudiosBean> audioCollect = new Gson().fromJson(audios, new TypeToken<List<AudioBean.AudiosBean>>() {

        }.getType());


        if (audioCollect != null) {


            for (int i = 0; i < audioCollect.size(); i++){

                if (audioCollect.get(i).getId() == audio_id)
                {
                    return true;
                }

            }
        }

        return false;

    }

    /**
     * 获取当前播放列表
     */
    public static List<AudioBean.AudiosBean> getAudioplayList(){

        // The play list lives in the Music file, so putLogin's clear of Name leaves it intact;
        // null when none is stored.
        String playList = getString(Music, "audio_play_list");

        if (TextUtils.isEmpty(playList)){
            return  null;
        }

        List<AudioBean.AudiosBean> playListAll = new Gson().fromJson(playList, new TypeToken<List<AudioBean.AudiosBean>>() {

        }.getType());


        return  playListAll;
    }

    /**
     * 设置播放列表状态
     */
    public static void setAudioplay(AudioBean.AudiosBean audiosBean){

        String audios = getString(Music, "audio_play_list");

        // Only a play list that already exists is edited; none is created here.
        if (TextUtils.isEmpty(audios)){
            return ;
        }

            List<AudioBean.AudiosBean> audioCollect = new Gson().fromJson(audios, new TypeToken<List<AudioBean.AudiosBean>>() {

            }.getType());

            for (int i=0; i<audioCollect.size();i++){

                // There is no break, so every entry with the same id is replaced, and an item not
                // in the list is not added.
                if (audioCollect.get(i).getId() == audiosBean.getId())
                {
                    audioCollect.set(i,audiosBean);
                }

            }

        putString(Music, "audio_play_list", new Gson().toJson(audioCollect));

    }


    /**
     * 获取关注列表
     */
    public static List<FollowBean.UsersBean> getfollow(){

        // Follow entries are stored as JSON under follow_users and returned as null when absent.
        String follow = getString(Name, "follow_users");

        if (TextUtils.isEmpty(follow)){
            return  null;
        }

        List<FollowBean.UsersBean> followCollect = new Gson().fromJson(follow, new TypeToken<List<FollowBean.UsersBean>>() {

        }.getType());


        return  followCollect;
    }

    /**
     * 增加关注列表
     */
    public static void setfollowadd(FollowBean.UsersBean usersBean){

        String follow = getString(Name, "follow_users");

        List<FollowBean.UsersBean> followCollect;

        if (TextUtils.isEmpty(follow)) {
            followCollect = new ArrayList<>();
            followCollect.add(usersBean);

        } else {
            followCollect = new Gson().fromJson(follow, new TypeToken<List<FollowBean.UsersBean>>() {

            }.getType());

            if (followCollect != null) {

                // Appended without checking whether the user is already followed.
                followCollect.add(usersBean);
            } else {
                followCollect = new ArrayList<>();
                followCollect.add(usersBean);
            }
        }

        putString(Name, "follow_users", new Gson().toJson(followCollect));

    }


    /**
     * 删除关注列表
     */
    public static void removefollow(int follow_id){

        String follow = getString(Name, "follow_users");

        if (TextUtils.isEmpty(follow)){
            return ;
        }

        List<FollowBean.UsersBean> followCollect = new Gson().fromJson(follow, new TypeToken<List<FollowBean.UsersBean>>() {

        }.getType());


        if (followCollect != null) {


            for (int i = 0; i < followCollect.size(); i++){

                // Follows are matched by uid, while favorites are matched by id.
                if (followCollect.get(i).getUid() == follow_id)
                {
                    followCollect.remove(i);
                    break;
                }

            }
        }

        putString(Name, "follow_users", new Gson().toJson(followCollect));

    }

    /**
     * 是否关注了user
     */
    public static boolean isfollow(int follow_id){

        String follow = getString(Name, "follow_users");

        if (TextUtils.isEmpty(follow)){
            return false ;
        }

        List<FollowBean.UsersBean> followCollect = new Gson().fromJson(follow, new TypeToken<List<FollowBean.UsersBean>>() {

        }.getType());


        if (followCollect != null) {


            for (int i = 0; i < followCollect.size(); i++){

                if (followCollect.get(i).getUid() == follow_id)
                {
                  return  true;
                }

            }
        }

       return false;

    }



    /**
     * 获取地址列表
     */
    public static List<AddressBean.AddresseesBean> getAddress(){

        String address = getString(Name, "user_address");

        if (TextUtils.isEmpty(address)){
            return  null;
        }

        List<AddressBean.AddresseesBean> addresses = new Gson().fromJson(address, new TypeToken<List<AddressBean.AddresseesBean>>() {

        }.getType());


        return  addresses;
    }


    /**
     * 更新地址
     */
    public static void updateAddress(AddressBean.AddresseesBean addresseesBean){

        String address = getString(Name, "user_address");

        // Without a stored address list nothing happens, and an address whose id is not in the
        // list is not added.
        if (TextUtils.isEmpty(address)){
            return  ;
        }

        List<AddressBean.AddresseesBean> addresses = new Gson().fromJson(address, new TypeToken<List<AddressBean.AddresseesBean>>() {

        }.getType());


        for (int i = 0; i < addresses.size(); i++) {

            // Only the first entry with the same id is replaced.
            if (addresses.get(i).getId() == addresseesBean.getId())
            {
                addresses.set(i,addresseesBean);
                break;
            }
        }

        putString(Name, "user_address", new Gson().toJson(addresses));

    }

    /**
     * 删除地址
     */
    public static void deleteAddress(AddressBean.AddresseesBean addresseesBean){

        String address = getString(Name, "user_address");

        if (TextUtils.isEmpty(address)){
            return  ;
        }

        List<AddressBean.AddresseesBean> addresses = new Gson().fromJson(address, new TypeToken<List<AddressBean.AddresseesBean>>() {

        }.getType());


        for (int i = 0; i < addresses.size(); i++) {

            // Removes the first entry with the same id; if none matches, the list is rewritten
            // unchanged.
            if (addresses.get(i).getId() == addresseesBean.getId())
            {
                addresses.remove(i);
                break;
            }
        }
        putString(Name, "user_address", new Gson().toJson(addresses));

    }


    /**
     * 获取默认地址
     */
    public static AddressBean.AddresseesBean getDefaultAddress(){

            String address = getString(Name, "user_address");
            if (TextUtils.isEmpty(address)){
                return  null;
            }

            List<AddressBean.AddresseesBean> addresses = new Gson().fromJson(address, new TypeToken<List<AddressBean.AddresseesBean>>() {
            }.getType());

                for (int i = 0; i < addresses.size(); i++) {

                    // The first entry marked selected is the default; e.g. in [A, B(selected), C]
                    // the result is B.
                    if (addresses.get(i).isSelected())
                    {
                        return  addresses.get(i);
                    }
                }

            // With no selected entry the first address is used, and an empty list gives null.
            if (addresses.size() > 0 ){
                return  addresses.get(0);
            }

           return  null;

        }


    }
