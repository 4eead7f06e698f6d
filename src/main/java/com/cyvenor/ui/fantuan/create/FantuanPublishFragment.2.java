package com.cyvenor.ui.fantuan.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.ui.base.BaseFragment;
import java.io.IOException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every method listed in ajc$preClinit runs through MainAppAspect, and each body below passes its
 * join point on to that aspect's around advice with the fragment as the first argument.
 */
public class FantuanPublishFragment extends BaseFragment {
    /**
     * These static parts stay null until ajc$preClinit assigns them. The suffixes sort as strings
     * (0, 1, 10, 11 ...), so a field's position here says nothing about which method it describes.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    private static JoinPoint.StaticPart ajc$tjp_18;
    private static JoinPoint.StaticPart ajc$tjp_19;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_20;
    private static JoinPoint.StaticPart ajc$tjp_21;
    private static JoinPoint.StaticPart ajc$tjp_22;
    private static JoinPoint.StaticPart ajc$tjp_23;
    private static JoinPoint.StaticPart ajc$tjp_24;
    private static JoinPoint.StaticPart ajc$tjp_25;
    private static JoinPoint.StaticPart ajc$tjp_26;
    private static JoinPoint.StaticPart ajc$tjp_27;
    private static JoinPoint.StaticPart ajc$tjp_28;
    private static JoinPoint.StaticPart ajc$tjp_29;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_30;
    private static JoinPoint.StaticPart ajc$tjp_31;
    private static JoinPoint.StaticPart ajc$tjp_32;
    private static JoinPoint.StaticPart ajc$tjp_33;
    private static JoinPoint.StaticPart ajc$tjp_34;
    private static JoinPoint.StaticPart ajc$tjp_35;
    private static JoinPoint.StaticPart ajc$tjp_36;
    private static JoinPoint.StaticPart ajc$tjp_37;
    private static JoinPoint.StaticPart ajc$tjp_38;
    private static JoinPoint.StaticPart ajc$tjp_39;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_40;
    private static JoinPoint.StaticPart ajc$tjp_41;
    private static JoinPoint.StaticPart ajc$tjp_42;
    private static JoinPoint.StaticPart ajc$tjp_43;
    private static JoinPoint.StaticPart ajc$tjp_44;
    private static JoinPoint.StaticPart ajc$tjp_45;
    private static JoinPoint.StaticPart ajc$tjp_46;
    private static JoinPoint.StaticPart ajc$tjp_47;
    private static JoinPoint.StaticPart ajc$tjp_48;
    private static JoinPoint.StaticPart ajc$tjp_49;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_50;
    private static JoinPoint.StaticPart ajc$tjp_51;
    private static JoinPoint.StaticPart ajc$tjp_52;
    private static JoinPoint.StaticPart ajc$tjp_53;
    private static JoinPoint.StaticPart ajc$tjp_54;
    private static JoinPoint.StaticPart ajc$tjp_55;
    private static JoinPoint.StaticPart ajc$tjp_56;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;

    // Builds the static join points for the method executions advised by MainAppAspect.
    private static void ajc$preClinit() {
        // The file name and class given here become the source location that each join point
        // reports. Keep them in step with the real file and class, or the advice will report a
        // stale location.
        Factory factory = new Factory("FantuanPublishFragment.java", FantuanPublishFragment.class);
        // makeMethodSig takes, in order: the modifiers as a decimal string, the name, the
        // declaring type, the parameter types and the parameter names (both colon-separated), the
        // declared exceptions, and the return type. The modifier strings follow
        // java.lang.reflect.Modifier: "1" is public, "2" is private and "4" is protected. The last
        // number given to makeSJP is the method's source line, here 235.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setArguments", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "android.os.Bundle",
                "args", "", "void"), 235);
        // Two parameters are written as "android.view.View:android.os.Bundle" with matching names
        // "contentView:savedInstanceState". The two lists must keep the same count and order.
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitializeUI", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "android.view.View:android.os.Bundle", "contentView:savedInstanceState", "", "void"), 256);
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkExternalStoragePermission", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "",
                "", "void"), 735);
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "requestStoragePermission", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 744);
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "hideSoftInput", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                750);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 763);
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showVideoAlertDialog", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 777);
        // "BoxingConfig$Mode" uses the binary name of the nested type, with '$' rather than '.',
        // as the runtime reports it.
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openAlbum", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "com.bilibili.boxing.model.config.BoxingConfig$Mode", "mode", "", "void"), 844);
        ajc$tjp_16 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openCamera", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 862);
        // A boolean return type here matches checkTextNumberBody, which turns the advice's Object
        // result back into a primitive.
        ajc$tjp_17 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkTextNumber", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:int", "content:type", "", "boolean"), 883);
        ajc$tjp_18 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "publish", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 934);
        ajc$tjp_19 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "cancelUploadTask", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1007);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitializeData", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 274);
        ajc$tjp_20 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "uploadPhoto", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String", "title:content", "", "void"), 1023);
        ajc$tjp_21 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "uploadVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String", "title:content", "", "void"), 1065);
        ajc$tjp_22 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "publishText", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String", "title:content", "", "void"), 1108);
        ajc$tjp_23 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "publishPicture", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String:java.lang.String", "title:content:images", "", "void"), 1125);
        ajc$tjp_24 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "publishVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String:int", "title:content:vid", "", "void"), 1144);
        ajc$tjp_25 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "doPublish", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "com.rallerel.imgo.net.ImgoHttpParams", "params", "", "void"), 1160);
        ajc$tjp_26 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFantuanTaskToast", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String", "feedId:fantuanId", "", "void"), 1234);
        ajc$tjp_27 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityResult", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 1294);
        ajc$tjp_28 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showCaogaoContent", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1379);
        // Array parameters use JVM descriptors: "[Ljava.lang.String;" is String[] and "[I" is
        // int[].
        ajc$tjp_29 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRequestPermissionsResult", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "int:[Ljava.lang.String;:[I", "requestCode:permissions:grantResults", "", "void"), 1469);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initViews", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "android.view.View",
                "contentView", "", "void"), 281);
        ajc$tjp_30 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showAddedVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1509);
        // This is the only signature here whose return type is neither void nor boolean. Its body
        // casts the advice result to Bitmap.
        ajc$tjp_31 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getVideoThumbnail", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "java.lang.String",
                "filePath", "", "android.graphics.Bitmap"), 1540);
        // updateProgress is overloaded. The two static parts differ only in parameter type ("long"
        // percent against "int" page) and in source line, so each overload keeps its own join
        // point.
        ajc$tjp_32 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateProgress", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "long", "percent", "",
                "void"), 1563);
        // Same name as ajc$tjp_32. Only the "int" parameter type and the line number tell them
        // apart.
        ajc$tjp_33 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateProgress", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "int", "page", "",
                "void"), 1583);
        ajc$tjp_34 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onlyEnableAddPhoto", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1607);
        ajc$tjp_35 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onlyEnableAddVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1617);
        ajc$tjp_36 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "enableBothPhotoAndVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1627);
        // showAlertDialog has three overloads (String, int, and int with a listener), and each
        // gets its own static part.
        ajc$tjp_37 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showAlertDialog", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "java.lang.String",
                "info", "", "void"), 1634);
        ajc$tjp_38 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showAlertDialog", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "int", "strId", "",
                "void"), 1659);
        // The listener type is written in binary form, "DialogInterface$OnClickListener", as with
        // the other nested types.
        ajc$tjp_39 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showAlertDialog", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "int:android.content.DialogInterface$OnClickListener", "strId:listener", "", "void"), 1681);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setListener", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 425);
        ajc$tjp_40 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showLoadingView", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1698);
        ajc$tjp_41 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideLoadingView", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1703);
        ajc$tjp_42 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showLoadingProgress", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1708);
        ajc$tjp_43 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideLoadingProgress", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1713);
        ajc$tjp_44 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 1719);
        ajc$tjp_45 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 1739);
        ajc$tjp_46 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1747);
        ajc$tjp_47 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBack", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "boolean"), 1762);
        ajc$tjp_48 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isSoftShowing", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "boolean"),
                1778);
        ajc$tjp_49 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initPhotoError", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1789);
        // The line numbers (559 here) give the methods' order in the source. The ajc$tjp suffixes
        // do not follow that order.
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkEnableCaogao", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "boolean"), 559);
        ajc$tjp_50 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideHotTopicFragment", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1796);
        ajc$tjp_51 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showHotTopicList", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "java.lang.String",
                "fantuanId", "", "void"), 1810);
        ajc$tjp_52 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showHotTopicFragment", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String", "fantuanId", "", "void"), 1816);
        ajc$tjp_53 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideExpressionFragment", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1856);
        ajc$tjp_54 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showExpressionFragment", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1871);
        ajc$tjp_55 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "eventReportPos87", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1918);
        ajc$tjp_56 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "finish", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 1926);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showSaveToCaogaoDialog", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 617);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addPhoto", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 702);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkCameraPermission", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 716);
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "requestCameraPermission", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 726);
    }

    // The bodies below hand their join point on to MainAppAspect's around advice.
    static final void firstNoArgBody(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        // The JoinPoint is cast to ProceedingJoinPoint so the advice can let the intercepted
        // method proceed. Passing a plain JoinPoint would throw ClassCastException here. The three
        // no-arg bodies are built the same way and differ only in which advice method they call.
        firstNoArgAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void secondNoArgBody(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        secondNoArgAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void thirdNoArgBody(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        thirdNoArgAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final Bitmap getVideoThumbnailBody(FantuanPublishFragment fragment, String filePath, JoinPoint joinPoint) throws IOException {
        // The advice result comes back as an Object and is cast to Bitmap. A null result passes
        // through the cast unchanged, so callers must handle a null thumbnail. The IOException on
        // this signature is the only checked exception a caller has to handle here.
        return (Bitmap) getVideoThumbnailAdvice(fragment, filePath, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Anything the advice throws, checked or not, propagates to the caller unchanged, which is why
     * this body declares Throwable.
     */
    static final void onActivityResultBody(FantuanPublishFragment fragment, int requestCode, int resultCode, Intent data, JoinPoint joinPoint)
            throws Throwable {
        onActivityResultAdvice(fragment, requestCode, resultCode, data, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The listener is handed on as given. This body neither reads it nor checks it for null.
     */
    static final void showAlertDialogWithListenerBody(FantuanPublishFragment fragment, int strId, DialogInterface.OnClickListener listener,
            JoinPoint joinPoint) {
        showAlertDialogWithListenerAdvice(fragment, strId, listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * One int-argument body serves the int join point. Which method it stands for is decided by
     * the join point passed in, not by this method's name.
     */
    static final void intArgBody(FantuanPublishFragment fragment, int value, JoinPoint joinPoint) {
        intArgAdvice(fragment, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The permissions and grant-results arrays are passed on by reference, so the advice and the
     * intercepted method see the same arrays.
     */
    static final void onRequestPermissionsResultBody(FantuanPublishFragment fragment, int requestCode, String[] permissions, int[] grantResults, JoinPoint joinPoint)
            throws Throwable {
        onRequestPermissionsResultAdvice(fragment, requestCode, permissions, grantResults, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The long percent is passed to the advice as it arrives, with no range check.
     */
    static final void updateProgressBody(FantuanPublishFragment fragment, long percent, JoinPoint joinPoint) {
        updateProgressAdvice(fragment, percent, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The Bundle may be null, for example when no arguments were set. It is passed on without a
     * check.
     */
    static final void bundleArgBody(FantuanPublishFragment fragment, Bundle bundle, JoinPoint joinPoint) {
        bundleArgAdvice(fragment, bundle, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * savedInstanceState is passed on unchanged, and it is null on a first creation under normal
     * fragment rules.
     */
    static final void onInitializeUIBody(FantuanPublishFragment fragment, View contentView, Bundle savedInstanceState, JoinPoint joinPoint)
            throws Throwable {
        onInitializeUIAdvice(fragment, contentView, savedInstanceState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void initViewsBody(FantuanPublishFragment fragment, View contentView, JoinPoint joinPoint) {
        initViewsAdvice(fragment, contentView, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void openAlbumBody(FantuanPublishFragment fragment, BoxingConfig.Mode mode, JoinPoint joinPoint) {
        openAlbumAdvice(fragment, mode, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * params is passed on as given. Any null check is left to the advice or the intercepted
     * method.
     */
    static final void doPublishBody(FantuanPublishFragment fragment, ImgoHttpParams params, JoinPoint joinPoint) {
        doPublishAdvice(fragment, params, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * vid is an int here, matching the "int" parameter type in ajc$tjp_24's signature.
     */
    static final void publishVideoBody(FantuanPublishFragment fragment, String title, String content, int vid, JoinPoint joinPoint)
            throws Throwable {
        publishVideoAdvice(fragment, title, content, vid, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * images is a single String, matching the "java.lang.String" parameter in ajc$tjp_23's
     * signature.
     */
    static final void publishPictureBody(FantuanPublishFragment fragment, String title, String content, String images, JoinPoint joinPoint)
            throws Throwable {
        publishPictureAdvice(fragment, title, content, images, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * One two-String body is shared by join points whose parameters are two Strings, such as title
     * and content or feedId and fantuanId. first and second keep the order of the intercepted
     * call.
     */
    static final void twoStringArgBody(FantuanPublishFragment fragment, String first, String second, JoinPoint joinPoint) throws Throwable {
        twoStringArgAdvice(fragment, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void noArgBody(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        noArgAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean checkTextNumberBody(FantuanPublishFragment fragment, String content, int type, JoinPoint joinPoint) throws Throwable {
        // Conversions.booleanValue unboxes the advice's Object result. A null result reads as
        // false, and a non-Boolean result throws ClassCastException.
        return Conversions.booleanValue(checkTextNumberAdvice(fragment, content, type, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }
}
