// Stand-in for the QQ open SDK's result-listener type (renamed into this package): a sign-in
// service's type, not rebuilt; the callback registry only holds it.
package com.galnotra.sdk;

public class ResultData {
}
