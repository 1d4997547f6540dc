/*
 * Static helpers shared across the app. They build JSON request bodies with login fields, resolve
 * image and download paths against a base URL, split and join "|"-separated lists, and read sizes
 * out of "w=…&h=…&d=…" query strings. They also scale media sizes into dp bounds, convert money
 * amounts, and load the city.json asset read by the address picker. The helpers keep no state of
 * their own. The login fields come from PreferenceUtil, and the base URLs are fixed when the class
 * loads.
 */
package com.talbetix.jizhilequ.data.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.dialog.HintDialog;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.videoplayer.utils.DisplayUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Utils {
    /**
     * These are evaluated once when the class loads, so the system property must be set before
     * then to take effect.
     */
    public static final String API_URL = backend("https://api.app.example", "");
    public static final String DOWNLOAD_URL = backend("https://download.app.example/", "/download/");
    public static final String UPLOAD_URL = backend("https://upload.app.example", "/upload");

    // System property jizhilequ.backend replaces the hosts (e.g. a local server)
    private static String backend(String url, String path) {
        String host = System.getProperty("jizhilequ.backend");
        // With the property set, the host is combined with the path, e.g. host H gives H for the
        // API, H/download/ for downloads and H/upload for uploads.
        return host == null ? url : host + path;
    }
    public static RequestBody Body(Map<String, Object> map) {
        Gson gson=new Gson();
        String strEntity = gson.toJson(map);
        // Gson serialises the map, so a map from getMap gains whatever other fields the caller
        // puts in it.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
    }

    public static Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        // A logged-in user adds _key and _uid from preferences; otherwise only _uid with the
        // number 0 is sent.
        if (PreferenceUtil.isLogin()) {
            map.put("_key", PreferenceUtil.key());
            map.put("_uid", PreferenceUtil.uid());
        } else {
            map.put("_uid", 0);
        }
        return map;
    }


    /***
     * 路径前缀
     */
    public static String getDownloadUrl(String url) {
        // Empty or null gives "". Anything starting with "http" (https included) is returned
        // unchanged, and any other path gets DOWNLOAD_URL in front, e.g. "img/1.jpg" becomes
        // DOWNLOAD_URL + "img/1.jpg".
        if (TextUtils.isEmpty(url)){
            return "";
        }
        if (url.startsWith("http")){
            return url;
        }
        return DOWNLOAD_URL + url;
    }

    /***
     * 获取列表第一个
     */
    public static String getStringListone(String img) {
        List<String> images = new ArrayList<String>();
        images.clear();
        if (TextUtils.isEmpty(img)) {
            return "";
        } else {
            if (img.contains("|")) {
                // The bracket escapes "|" in the regex. split drops trailing empty pieces, so
                // "a|b|" gives [a, b].
                images.addAll(Arrays.asList(img.split("[|]")));
            } else {
                images.add(img);
            }
            return images.get(0);
        }
    }



    /***
     * 转换列表
     */
    public static List<String> getStringList(String img) {
        List<String> images = new ArrayList<String>();
        images.clear();
        if (TextUtils.isEmpty(img)) {
            return images;
        } else {
            // For example "a|b|c" gives [a, b, c], a string without "|" gives a one-item list, and
            // empty input gives an empty list.
            if (img.contains("|")) {
                images.addAll(Arrays.asList(img.split("[|]")));
            } else {
                images.add(img);
            }
            return images;
        }
    }




    /***
     * 列表拼接成以"|"分隔的字符串
     */
    public static String getListString(List<String> img) {
        if (img.size()==0){
            return "";
        }
        StringBuilder inputstrbuilder = new StringBuilder();
        int size = img.size();
        for (int i = 0; i < size; i++) {
            // Empty entries are skipped, and "|" goes only before entries after the first kept
            // one, e.g. ["a", "", "b"] gives "a|b"; a list of only empty entries gives "".
            if (!TextUtils.isEmpty(img.get(i))) {
                if (TextUtils.isEmpty(inputstrbuilder)) {
                    inputstrbuilder.append(img.get(i));
                } else {
                    inputstrbuilder.append("|");
                    inputstrbuilder.append(img.get(i));
                }
            }
        }
        return inputstrbuilder.toString();
    }






    /***
     * 图片加载
     */
    public static RequestBuilder<Drawable> getrawimage(Context context , String url) {

        // Only the request is built, with the path first passed through getDownloadUrl; the caller
        // still chooses the target view.
        return  Glide.with(context)
                .load(Utils.getDownloadUrl(url));// 显示图片

    }

    public static Drawable getTextImage(Context context,int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // The bounds are set to the drawable's minimum size, so it can be used where explicit
        // bounds are needed, such as TextView.setCompoundDrawables.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;


    }

    public static String base64Encode(String str){
        byte[] encodeBase64 = Base64.encode(str.getBytes(), 0);//编码
        String encode = new String(encodeBase64);
        // Flag 0 is Base64.DEFAULT, which wraps output into lines; removing "\n" yields one
        // unbroken string.
        encode = encode.replace("\n", "");
        return encode;
    }

    public static String base64Decode(String str){
        // Bytes and result both use the platform default charset, matching base64Encode.
        byte[] decoded = Base64.decode(str.getBytes(), Base64.DEFAULT); //解码
        return new String(decoded);
    }

    public static  int getTextSize(Context context , int  dimenId){
        return   context.getResources().getDimensionPixelSize(dimenId);
    }


    public static void showhint(Activity activity, String hint, OnButtonClick onButtonClick) {
        HintDialog mHintDialog = new HintDialog(activity, hint, "确定", new OnButtonClick() {
            @Override
            public void onButton(String s) {
                // The dialog's button result goes to the caller's callback only when one was
                // given.
                if(onButtonClick!=null){
                    onButtonClick.onButton(s);
                }
            }
        });

        mHintDialog.setCancelable(true);
        mHintDialog.setCanceledOnTouchOutside(true);
        mHintDialog.show();
    }

    public static String getImage(String url){

        // Replaces the last path segment with "0", e.g. "a/b/c.jpg" gives "a/b/0"; a string with
        // no "/" makes substring throw.
        return url.substring(0, url.lastIndexOf("/")) + "/0";
    }

    //返回高亮处理后的字符串
    public static SpannableString getSearchText(Activity activity , String text, String key) {
        //需查找的字符串
        SpannableString s = new SpannableString(text);
        //使用正则表达式查找需查找的文字
        if (TextUtils.isEmpty(key))
            return s;
        // Pattern.quote makes the key match literally, so characters such as "." or "+" are not
        // regex operators; each occurrence is coloured with the theme colour.
        Pattern p = Pattern.compile(Pattern.quote(key));
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_theme)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }


    public static int getCharNum(String str,char c){
        int num=0;
        for(int i=0;i<str.length();i++){
            if(str.charAt(i)==c){
                num++;
            }
        }
        return num;
    }


    public static int urlwandh(String url,String key){
        if(key.equals("w")){
            // For "pic?w=640&h=480" the text after the last "w=" is "640&h=480", and the part
            // before "&h=" gives 640.
            return  Integer.valueOf(Stringfront(Stringbehind(url, "w="), "&h="));
        }else {
            String mH = "";
            // The height ends at "&d=" when a duration follows, e.g. "w=640&h=480&d=30" gives 480;
            // otherwise it runs to the end of the string.
            if(url.contains("&d")){
                mH= Stringfront(Stringbehind(url, "h="), "&d=");
            }else {
                mH= Stringbehind(url, "h=");
            }
            return  Integer.valueOf(mH);
        }
    }

    public static int videowandh(String url,String key){
        if(key.equals("w")){
            return  Integer.valueOf(Stringfront(Stringbehind(url, "w="), "&h="));
        }else if(key.equals("h")){
            String mH = "";
            if(url.contains("&d=")){
                mH= Stringfront(Stringbehind(url, "h="), "&d=");
            }else {
                mH= Stringbehind(url, "h=");
            }
            return  Integer.valueOf(mH);
        }else {
            // Any key other than "w" or "h" reads the text after the last "d=", e.g. "&d=30" gives
            // 30.
            return  Integer.valueOf(Stringbehind(url, "d="));
        }
    }




    //获取str1中str2第一次出现之前的内容
    public static String Stringfront(String str1, String str2){
        int index = str1.indexOf(str2);
        // When str2 is absent, indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        return str1.substring(0, index);
    }
    //获取str1中str2最后一次出现之后的内容
    public static String Stringbehind(String str1, String str2){
        int length = str2.length();
        int index = str1.lastIndexOf(str2);
        // Cuts at the last match and then drops str2 itself, e.g. ("x=1&x=2", "x=") gives "2"; if
        // str2 is absent, substring(-1) throws.
        return str1.substring(index).substring(length);
    }
    public static ViewGroup.LayoutParams setWidthHeight(Context context, View view, float mWidth, float mHeight){
        ViewGroup.LayoutParams params = view.getLayoutParams();

        float maxp = DisplayUtils.dipToPx(context,240);
        float minp = DisplayUtils.dipToPx(context,35);
        float w = DisplayUtils.dipToPx(context,mWidth);
        float h =DisplayUtils.dipToPx(context,mHeight);

        // A zero width or height gives a square at the 240dp maximum.
        if(w==0 || h==0){
            params.width=(int)maxp;
            params.height=(int)maxp;
        }else {
            //w大于h
            if(w>h){
                //长边限制在minp和maxp之间，短边按比例缩放
                float side = w;
                if(side<minp){
                    side=minp;
                }
                if(side > maxp){
                    side=maxp;
                }
                // The longer side is clamped to 35..240dp and the shorter one is scaled in
                // proportion. At density 1, 400×200 gives width 240 and height 200*240/400 = 120.
                params.height=(int)(h*side/w);
                params.width=(int)side;

            }else {
                float side = h;
                if(side<minp){
                    side=minp;
                }
                if(side > maxp){
                    side=maxp;
                }
                params.width=(int)(w*side/h);
                params.height=(int)side;
            }
        }

        return params;
    }

    /**
     * Same scaling as the overload above, but between 100dp and 270dp, and only the dimension
     * named by type is returned ("w" for width, anything else for height).
     */
    public static int setWidthHeight(Context context,float mWidth, float mHeight,String type){
        System.out.println("setWidthHeight wid "+mWidth+" hei:"+mHeight);
        float maxp = DisplayUtils.dipToPx(context,270);
        float minp = DisplayUtils.dipToPx(context,100);
        float w = DisplayUtils.dipToPx(context,mWidth);
        float h =DisplayUtils.dipToPx(context,mHeight);

        if(w==0 || h==0){
            if(type.equals("w")){
                return (int)maxp;
            }else {
                return (int)maxp;
            }
        }else {
            //w大于h
            if(w>h){
                //长边限制在minp和maxp之间，短边按比例缩放
                float side = w;
                if(side<minp){
                    side=minp;
                }
                if(side > maxp){
                    side=maxp;
                }
                if(type.equals("w")){
                    return (int)side;
                }else {
                    // At density 1, 50×25 clamps the width up to 100, so "h" gives 100*25/50 = 50.
                    return (int)(side * h / w);
                }

            }else {
                float side = h;
                if(side<minp){
                    side=minp;
                }
                if(side > maxp){
                    side=maxp;
                }
                 if(type.equals("w")){
                    return (int)(side * w / h);
                }else {
                    return (int)side;
                }
            }
        }
    }


    /**
     * 判断SD卡是否已挂载
     */
    public static boolean isSdcardExist() {

        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    public static String formatDuration(Integer totalDuration) {
        // Hours are dropped and seconds are not padded, e.g. 3725 gives "2:5".
        Integer minutes = totalDuration/60%60;
        Integer seconds = totalDuration%60;
        return minutes+":"+seconds;
    }

    public static Intent getIntent(String target, String caller){
        System.out.println("Utils getIntent:"+caller);
        Intent intent=new Intent();
        // Only the action is set, and caller is only logged. An unknown target returns an Intent with
        // no action.
        switch (target){
            case "MusicService":
                intent.setAction("com.talbetix.jizhilequ.audioplayer.MusicService");
                break;
            case "home":
                intent.setAction("com.talbetix.jizhilequ.MainActivity");
                break;
            case "list":
                intent.setAction("com.talbetix.jizhilequ.data.AudioListActivity");
                break;
            case "playview":
                intent.setAction("com.talbetix.jizhilequ.data.activity.AudioPlayActivity");
                break;
           }
        return  intent;
    }


    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";
    public static String moneyyuan(String money) {
        money.matches(CURRENCY_FEN_REGEX);
        // Long.valueOf throws NumberFormatException for anything that isn't a whole number.
        long mTemp = Long.valueOf(money);
        BigDecimal bigDecimal = BigDecimal.valueOf(mTemp);
        // Dividing by 100 is exact, e.g. "150" gives "1.5" and "-5" gives "-0.05".
        return bigDecimal.divide(new BigDecimal(100)).toString();
    }


    public static String moneyjiao(String money) {
        money.matches(CURRENCY_FEN_REGEX);
        long mTemp = Long.valueOf(money);
        BigDecimal bigDecimal = BigDecimal.valueOf(mTemp);
        return bigDecimal.divide(new BigDecimal(10)).toString();
    }

    public static int moneyfen(double value) {
        // Scales by 10 and parses the result; 1.5 gives 15, but 1.25 gives "12.5", which makes
        // Integer.valueOf throw NumberFormatException.
        String money = killling(value*10);
        return Integer.valueOf(money);
    }

    public static String killling(double d) {
        int i = (int)d;
        // Whole values lose their ".0", e.g. 3.0 gives "3", while 3.5 stays "3.5".
        if (d == i) {
            return String.valueOf(i);
        }
        return String.valueOf(d);

    }

    public static  InputFilter getinputnormal(){
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // Only input that is exactly one space or one newline is dropped (replaced by "");
                // returning null keeps the source, so longer pasted text with spaces still gets
                // through.
                if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
    }

    public static String[] getnormallist(String text) {
        // Splits on runs of whitespace; leading whitespace gives an empty first element, e.g. " a
        // b" gives ["", "a", "b"].
        return(text.split("\\s+"));
    }


    public static String getCityData(Context context) {
        try {
            InputStream is = context.getAssets().open("city.json");
            return convertStreamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null when the asset can't be opened, which SelectAddressUtils treats as
            // having no province data.
            return null;
        }
    }
    private static String convertStreamToString(InputStream is) {
        String s = null;
        try {
            @SuppressWarnings("resource")
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                s = scanner.next();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

}
