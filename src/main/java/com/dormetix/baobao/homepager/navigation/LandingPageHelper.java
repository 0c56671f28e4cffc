/*
 * Routes a landing-page tap to a web page, an image preview, a video player or a PDF viewer.
 * openLandingPage sends the plain URL to openUrl when the external-link flag is "1" or the bean
 * has no type. Otherwise openLandingPageByType switches on the bean's numeric type. openUrl either
 * swaps the host for AppConfig.host on the micro-shop path or fills user-id placeholders through
 * replaceIds, which reads the signed-in user from UserInfoManager.
 */
package com.dormetix.baobao.homepager.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dormetix.baobao.PdfViewerActivity;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.homepager.model.entity.ActivityLandingPageBean;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.NavigationUtils;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.limabase.base.BaseApplication;
import com.tencent.smtt.sdk.TbsVideo;

/**
 * 着陆页跳转规则统一
 *
 */

public class LandingPageHelper {
    /**
     * When useExternalLinks is "1", pageBean is never read and only landingUrlPage is used. In
     * every other case pageBean must be non-null, because its type is read here.
     */
    public static void openLandingPage(Context context, String landingUrlPage, String useExternalLinks, ActivityLandingPageBean pageBean) {
        if ("1".equals(useExternalLinks) || TextUtils.isEmpty(pageBean.getLandingPageType())) {
            openUrl(context, landingUrlPage);
        } else {
            openLandingPageByType(context, pageBean, useExternalLinks);
        }
    }


    /**
     * 根据参数判断显示类型
     *
     * @param context
     * @param landingPageBean
     * @param useExternalLinks landingPageType 1:外链; 2:内链h5 ; 3: 图片，当useExternalLinks=2时替换跳转链接中的编号；4、5: 视频；6:PDF
     */
    private static void openLandingPageByType(Context context, ActivityLandingPageBean landingPageBean, String useExternalLinks) {
        if (landingPageBean == null || TextUtils.isEmpty(landingPageBean.getLandingPageType())) {
            return;
        }
        String linksUrl = "", shareUrl = "";
        // A type that is not numeric throws NumberFormatException. Numbers other than 1 to 6 pass
        // the path check below and then do nothing.
        int type = Integer.parseInt(landingPageBean.getLandingPageType());
        if (type == 1) {
            linksUrl = landingPageBean.getLandingPagePath();
            // Type 1 opens the path as it is, with no placeholder replacement.
            NavigationUtils.openWebPage(linksUrl, "", context);
        } else if (type == 2) {
            linksUrl = landingPageBean.getLandingPagePath();
            openUrl(context, linksUrl);
        } else {
            // Types 3 and above need a non-empty path, and an empty one ends the method silently.
            if (TextUtils.isEmpty(landingPageBean.getLandingPagePath()) || Uri.parse(landingPageBean.getLandingPagePath()) == null) {
                return;
            }
            if (type == 3) {
                shareUrl = landingPageBean.getLandingPageJumpPath();
                // Placeholders in the jump path are filled only when the flag is "2". Otherwise
                // the raw jump path is combined with the image path.
                if ("2".equals(useExternalLinks)) {
                    if (!TextUtils.isEmpty(shareUrl)) {
                        shareUrl = replaceIds(shareUrl);
                    }
                }
                linksUrl = UrlBuilder.previewActivityImgUrl(landingPageBean.getLandingPagePath(), shareUrl);
                NavigationUtils.openWebPage(linksUrl, "", context);
            } else if (5 == type || 4 == type) {
                // When the player is unavailable, nothing is opened and no fallback is tried.
                if (TbsVideo.canUseTbsPlayer(context)) {
                    TbsVideo.openVideo(BaseApplication.getContext(), landingPageBean.getLandingPagePath());
                }
            } else if (type == 6) {
                /* 打开PDF */
                Intent intent = new Intent(context, PdfViewerActivity.class);
                intent.putExtra("key_params_pdfurl", landingPageBean.getLandingPagePath());
                intent.putExtra("key_params_fileType", "pdf");
                context.startActivity(intent);
            }
        }
    }

    /**
     * 网页链接中的“#channelId#”/“#agencyId#”替换成真实值，微店路径换成配置的域名
     *
     * @param url
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // Only an exact path match counts. The rebuilt URL keeps the original scheme and path,
        // takes its host from AppConfig.host, and drops any query or fragment.
        if ("/shop/microShop".equals(uri.getPath())) {
            String path = uri.getPath();
            url = String.format("%s://%s%s", uri.getScheme(), AppConfig.host, path);
            NavigationUtils.openWebPage(url, null, context);
        } else {
            url = replaceIds(url);
            NavigationUtils.openWebPage(url, null, context);
        }
    }

    /**
     * String.replace swaps every occurrence of a token, not just the first. Both tokens need the
     * current user info, with #channelId# becoming the top org id and #agencyId# the agency id.
     */
    private static String replaceIds(String url) {
        if (url.contains("#channelId#")) {
            url = url.replace("#channelId#", UserInfoManager.getInstance().getUserInfo().getTopOrgId());
        }
        if (url.contains("#agencyId#")) {
            url = url.replace("#agencyId#", UserInfoManager.getInstance().getUserInfo().getAgencyId());
        }
        return url;
    }
}
