/* Stand-in for the marker interface com.qq.e.base.IStart of Tencent's ad SDK: it has no members. */
package com.qq.e.base;

public interface IStart {
}
