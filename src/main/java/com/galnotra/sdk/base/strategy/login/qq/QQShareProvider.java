package com.galnotra.sdk.base.strategy.login.qq;

import androidx.core.content.FileProvider;

/**
 * @Description: QQ分享所配置的provider
 */
public class QQShareProvider extends FileProvider {

}
