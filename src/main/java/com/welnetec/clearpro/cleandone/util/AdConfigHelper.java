/*
 * Chooses which ad to show for an ad position by reading and writing rotation indexes kept in the
 * AdConfigStore singleton. getCurrentStyleBean calls getCurrentIconBean, which calls
 * filterIconList to drop icons that have no styles. It then picks an icon by the global int
 * setting and a style by the per-icon indexed setting. getCurrentDetail and getValidDetail pick a
 * controller detail by the position's int setting, wrapping to zero and stepping past a
 * resource-14 detail when the stored float info is flagged as having no icon list. resolveAdSource
 * maps a source type and item to a source string, and reportInvalidPosition calls
 * AdCacheManager.refreshAd with a code chosen by the position's group.
 */
package com.welnetec.clearpro.cleandone.util;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so every index the methods rotate lives in AdConfigStore, and calls from
 * anywhere share and move the same counters.
 */
public class AdConfigHelper {

    /**
     * 去掉没有风格列表的图标，全部无效时标记为无图标列表并切换到下一个广告
     *
     * @param adPosition 广告位置
     */
    public static List<ADFloatInfo.IconListBean> filterIconList(String adPosition, ADFloatInfo adFloatInfo) {
        // Stays null when adFloatInfo or its icon list is null. Otherwise the result is the icon
        // list after removal, or null when the removal leaves no icons.
        List<ADFloatInfo.IconListBean> iconListBeanList = null;
        if (adFloatInfo != null) {
            if (adFloatInfo.getIconList() != null) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adFloatInfo.getIconList());
                // Beans are collected here and removed after the loop, because removing during the
                // for-each would throw ConcurrentModificationException.
                List<ADFloatInfo.IconListBean> removeBeanList = new ArrayList<>();
                boolean isRemove = false;
                if (adFloatInfo.getIconList().size() > 0) {
                    for (ADFloatInfo.IconListBean iconListBean : adFloatInfo.getIconList()) {
                        if (iconListBean.getStyleList() == null || iconListBean.getStyleList().size() <= 0) {
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + iconListBean.getStyleList());
                            // Each removed icon lowers the global icon index by one, but only
                            // while it is not 0. For example, a setting of 2 with three style-less
                            // icons goes 2, 1, 0 and then stays 0.
                            if (AdConfigStore.getInstance().getGlobalIntSetting() != 0) {
                                int Counter = AdConfigStore.getInstance().getGlobalIntSetting();
                                AdConfigStore.getInstance().setGlobalIntSetting(--Counter);
                            }
                            removeBeanList.add(iconListBean);
                            isRemove = true;
                        }
                    }
                    // removeAll works on the list returned by getIconList, so the passed-in
                    // ADFloatInfo is changed as well as the value this method returns.
                    adFloatInfo.getIconList().removeAll(removeBeanList);
                }
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + isRemove);
                // The store is only checked and written when at least one icon was removed. With
                // nothing removed, the list is returned unchanged.
                if (isRemove) {
                    if (adFloatInfo != null) {
                        // Every bean left after removeAll has a non-null, non-empty style list, so
                        // a remaining bean always clears this flag. In practice it stays true only
                        // when the list ended up empty.
                        boolean isAllStyleListBeanNull = true;
                        if (adFloatInfo != null && adFloatInfo.getIconList() != null && adFloatInfo.getIconList().size() > 0) {
                            for (ADFloatInfo.IconListBean iconListBean : adFloatInfo.getIconList()) {
                                if (iconListBean == null) {
                                    continue;
                                }
                                if (iconListBean.getStyleList() == null || iconListBean.getStyleList().size() != 0) {
                                    isAllStyleListBeanNull = false;
                                }
                            }
                        }
                        // With no usable icons left, the position moves on to its next controller
                        // detail. For 3 details, an index of 2 wraps to 0 and an index of 1
                        // becomes 2. A missing controller list or detail list takes the else
                        // branch and simply adds one.
                        if (isAllStyleListBeanNull) {
                            AdControllerInfoList adControllerInfoList = AdConfigStore.getInstance().getAdControllerInfoList(adPosition);
                            if (null != adControllerInfoList && null != adControllerInfoList.getDetail() &&
                                    AdConfigStore.getInstance().getIntSettingOrZero(adPosition) >= adControllerInfoList.getDetail().size() - 1) {
                                AdConfigStore.getInstance().setFourthIntSetting(adPosition, 0);
                            } else {
                                AdConfigStore.getInstance().setFourthIntSetting(adPosition, AdConfigStore.getInstance().getIntSettingOrZero(adPosition) + 1);
                            }
                            // The noIconList flag is stored with the info. getCurrentIconBean then
                            // skips this position, and getValidDetail steps past its resource-14
                            // detail, until the stored info is replaced.
                            adFloatInfo.setNoIconList(true);
                            AdConfigStore.getInstance().setADFloatInfo(adPosition, adFloatInfo);
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + AdConfigStore.getInstance().getADFloatInfo(adPosition).isNoIconList() + StringDecoder.decode("") + adPosition);
                            // Returning null here is what tells getCurrentIconBean there is
                            // nothing to show.
                            return null;
                        }
                    }
                    // The filtered info is written back only when the store holds none, or holds
                    // one not flagged noIconList. This keeps an earlier no-icon flag from being
                    // overwritten.
                    if (null == AdConfigStore.getInstance().getADFloatInfo(adPosition) || (
                            AdConfigStore.getInstance().getADFloatInfo(adPosition) != null &&
                                    !(AdConfigStore.getInstance().getADFloatInfo(adPosition).isNoIconList())
                    )
                    ) {
                        AdConfigStore.getInstance().setADFloatInfo(adPosition, adFloatInfo);
                    }
                }
                // Reached only when the list still has icons, or when nothing was removed; in that
                // case the list may be empty.
                iconListBeanList = adFloatInfo.getIconList();
            }
        }
        return iconListBeanList;
    }

    /**
     * 获取 判定是哪一个广告类型
     *
     * @param position 广告位置
     */
    public static AdControllerInfoList.DetailBean getCurrentDetail(String position) {
        AdControllerInfoList.DetailBean detailBean;
        // With exactly one detail it is returned directly, even if its resource is 0, and no index
        // or resource-14 check is made. Every other case, including a null controller list, goes
        // through getValidDetail.
        AdControllerInfoList adControllerInfoList = AdConfigStore.getInstance().getAdControllerInfoList(position);
        if (null != adControllerInfoList && null != adControllerInfoList.getDetail() && adControllerInfoList.getDetail().size() == 1) {
            detailBean = adControllerInfoList.getDetail().get(0);
        } else {
            detailBean = getValidDetail(adControllerInfoList, position);
        }
        return detailBean;
    }

    /**
     * 获取当前要显示的广告
     */
    public static ADFloatInfo.IconListBean getCurrentIconBean(String adPosition) {
        // Returns null when the position has no stored float info, when the info is flagged
        // noIconList, or when filtering leaves no icons. Each of these cases only logs.
        ADFloatInfo.IconListBean iconListBean = null;
        ADFloatInfo mFloatInfo = AdConfigStore.getInstance().getADFloatInfo(adPosition);
        if (null != mFloatInfo && !mFloatInfo.isNoIconList()) {
            // Filtering runs on every call, so removing style-less icons and moving the global
            // index back happen before an icon is picked.
            List<ADFloatInfo.IconListBean> iconListBeanList = filterIconList(adPosition, mFloatInfo);
            if (iconListBeanList != null && iconListBeanList.size() > 0) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + iconListBeanList.size());
                // The global icon index wraps to 0 once it reaches the list size. For example, 3
                // icons and a setting of 3 reset to 0, and icon 0 is chosen.
                if (AdConfigStore.getInstance().getGlobalIntSetting() >= iconListBeanList.size()) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    AdConfigStore.getInstance().setGlobalIntSetting(0);
                }
                if (iconListBeanList.size() > 0 && AdConfigStore.getInstance().getGlobalIntSetting() < iconListBeanList.size()) {
                    // After filtering, each remaining icon has a non-null style list, so reading
                    // its size for the log does not hit null.
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + iconListBeanList.get(AdConfigStore.getInstance().getGlobalIntSetting()).getStyleList().size());
                    iconListBean = iconListBeanList.get(AdConfigStore.getInstance().getGlobalIntSetting());
                } else {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return iconListBean;
    }

    /**
     * 获取当前该展示哪个模式的广告
     */
    public static ADFloatInfo.IconListBean.StyleListBean getCurrentStyleBean(String position) {
        // Uses the icon chosen by getCurrentIconBean and returns null when there is no icon or the
        // icon has no styles.
        ADFloatInfo.IconListBean.StyleListBean styleListBean = null;
        ADFloatInfo.IconListBean iconListBean = getCurrentIconBean(position);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + iconListBean);
        if (null == iconListBean || null == iconListBean.getStyleList() || iconListBean.getStyleList().size() <= 0)
            return styleListBean;
        // The style index is kept per icon id, so each icon cycles its own styles. With 2 styles,
        // a stored index of 2 resets to 0 and style 0 is returned. This method only reads and
        // wraps the index; it does not advance it.
        if (AdConfigStore.getInstance().getIndexedIntSetting(iconListBean.getId()) >= iconListBean.getStyleList().size()) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            AdConfigStore.getInstance().setIndexedIntSetting(iconListBean.getId(), 0);
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + AdConfigStore.getInstance().getIndexedIntSetting(iconListBean.getId()) + StringDecoder.decode("") + iconListBean.getId());
        if (iconListBean.getStyleList().size() > AdConfigStore.getInstance().getIndexedIntSetting(iconListBean.getId()))
            styleListBean = iconListBean.getStyleList().get(AdConfigStore.getInstance().getIndexedIntSetting(iconListBean.getId()));
        return styleListBean;
    }

    /**
     * 处理广告源类型
     */
    public static String resolveAdSource(CleanMsgNewsInfo.MsgListBean msgListBeanList, String adSourceType, String adClearPosition) {
        // Returns null unless adSourceType is non-empty and matches one of the type constants. The
        // type is compared ignoring case, but the item must match its constant exactly. The first
        // type branch that matches wins, and within it the first matching item wins. When a type
        // matches, msgListBeanList must be non-null because getAdSourceItem is called on it.
        String adSourceTemp = null;
        if (!StringUtils.isEmpty(adSourceType) && adSourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            // The constant is on the left of equals, so a null adClearPosition takes this branch
            // rather than throwing.
            if (!StringDecoder.decode("").equals(adClearPosition)) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + msgListBeanList.getAdSourceItem());
                if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                    adSourceTemp = StringDecoder.decode("");
                } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                    adSourceTemp = StringDecoder.decode("");
                } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                    adSourceTemp = StringDecoder.decode("");
                }
            } else {
                if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                    adSourceTemp = StringDecoder.decode("");
                } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                    adSourceTemp = StringDecoder.decode("");
                } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                    adSourceTemp = StringDecoder.decode("");
                }
            }
        } else if (!StringUtils.isEmpty(adSourceType) && adSourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            }
        } else if (!StringUtils.isEmpty(adSourceType) && adSourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            }
        } else if (!StringUtils.isEmpty(adSourceType) && adSourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            }
        } else if (!StringUtils.isEmpty(adSourceType) && adSourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            }
        } else if (!StringUtils.isEmpty(adSourceType) && adSourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            } else if (!StringUtils.isEmpty(msgListBeanList.getAdSourceItem()) && StringDecoder.decode("").equals(msgListBeanList.getAdSourceItem())) {
                adSourceTemp = StringDecoder.decode("");
            }
        }
        return adSourceTemp;
    }

    /**
     * 获取一个有效的广告元素，类型为14且没有图标列表时跳到下一个
     */
    public static AdControllerInfoList.DetailBean getValidDetail(AdControllerInfoList adControllerInfoList, String position) {
        // Starts from a new empty DetailBean, so callers get a non-null object even when no detail
        // qualifies.
        AdControllerInfoList.DetailBean detailBean = new AdControllerInfoList.DetailBean();
        // The index is wrapped to 0 first, so the range check below fails only when the detail
        // list is null or empty.
        AdConfigHelper.resetIndexIfExhausted(position);
        // A detail whose resource is 0 is not used. The method logs and returns the empty bean,
        // without advancing the index.
        if (null != adControllerInfoList && null != adControllerInfoList.getDetail() && adControllerInfoList.getDetail().size() > 0 && AdConfigStore.getInstance().getIntSettingOrZero(position) < adControllerInfoList.getDetail().size() && adControllerInfoList.getDetail().get(AdConfigStore.getInstance().getIntSettingOrZero(position)).getResource() != 0) {
            detailBean = adControllerInfoList.getDetail().get(AdConfigStore.getInstance().getIntSettingOrZero(position));
            // A resource-14 detail whose position is flagged noIconList is skipped by advancing
            // the index one step, wrapping at the last detail. The detail at the new index is
            // returned without checking it again for resource 14 or 0. For example, with 3 details
            // and index 2, detail 0 is returned.
            if (detailBean.getResource() == 14 && null != AdConfigStore.getInstance().getADFloatInfo(position) && AdConfigStore.getInstance().getADFloatInfo(position).isNoIconList()) {
                if (null != adControllerInfoList && null != adControllerInfoList.getDetail() &&
                        AdConfigStore.getInstance().getIntSettingOrZero(position) >= adControllerInfoList.getDetail().size() - 1) {
                    AdConfigStore.getInstance().setFourthIntSetting(position, 0);
                } else {
                    AdConfigStore.getInstance().setFourthIntSetting(position, AdConfigStore.getInstance().getIntSettingOrZero(position) + 1);
                }
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + position);
                // The index written just above is always between 0 and size minus 1, so this get
                // stays in range.
                detailBean = adControllerInfoList.getDetail().get(AdConfigStore.getInstance().getIntSettingOrZero(position));
            }
        } else {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + position);
        }
        return detailBean;
    }

    /**
     * 按广告位所属的分组，用对应的编号调用 AdCacheManager.refreshAd
     */
    public static void reportInvalidPosition(String adClearPosition) {
        // The six groups are tested in order, so a position listed in more than one group uses the
        // code of the first. A null, empty or unmatched position does nothing. The codes follow
        // the branch order 10001, 10003, 10002, 10004, 10006, 10008, not numeric order.
        if (!StringUtils.isEmpty(adClearPosition) && (adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode(""))
                || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")))) {
            AdCacheManager.getInstance().refreshAd(10001, adClearPosition);
        } else if (!StringUtils.isEmpty(adClearPosition) && (adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode(""))
                || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")))) {
            AdCacheManager.getInstance().refreshAd(10003, adClearPosition);
        } else if (!StringUtils.isEmpty(adClearPosition) && (adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode(""))
                || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")))) {
            AdCacheManager.getInstance().refreshAd(10002, adClearPosition);
        } else if (!StringUtils.isEmpty(adClearPosition) && (adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode(""))
                || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")))) {
            AdCacheManager.getInstance().refreshAd(10004, adClearPosition);
        } else if (!StringUtils.isEmpty(adClearPosition) && (adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode(""))
                || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")))) {
            AdCacheManager.getInstance().refreshAd(10006, adClearPosition);
        } else if (!StringUtils.isEmpty(adClearPosition) && (adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode(""))
                || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")) || adClearPosition.equals(StringDecoder.decode("")))) {
            AdCacheManager.getInstance().refreshAd(10008, adClearPosition);
        }
    }

    /**
     * index超出广告详情列表大小时，把index重置为0
     */
    public static void resetIndexIfExhausted(String position) {
        // Nothing happens when the controller list or its detail list is missing. With an empty
        // detail list, any index of 0 or more is written back as 0.
        AdControllerInfoList mAdControllerInfoList = AdConfigStore.getInstance().getAdControllerInfoList(position);
        // The index is read through getIntSettingOrZero and written through setFourthIntSetting,
        // the same pair used elsewhere in this class to advance it.
        if (null != mAdControllerInfoList && mAdControllerInfoList.getDetail() != null && AdConfigStore.getInstance().getIntSettingOrZero(position) >= mAdControllerInfoList.getDetail().size()) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + position);
            AdConfigStore.getInstance().setFourthIntSetting(position, 0);
        }
    }
}
