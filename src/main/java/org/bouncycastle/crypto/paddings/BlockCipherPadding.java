package org.bouncycastle.crypto.paddings;

import org.bouncycastle.crypto.InvalidCipherTextException;

import java.security.SecureRandom;

/**
* <code> BlockCipherPadding </code>是一个块填充编码的接口
*/
public interface BlockCipherPadding
{
    /**
     * 使用引用参数中提供的可选随机数，初始化填充机制
     * @exception IllegalArgumentException 填充机制已经以另一种方式初始化
     */
    void init(SecureRandom random) throws IllegalArgumentException;

    /**
     * 返回该填充编码的名称
     */
    String getPaddingName();

    /**
     * 将填充用的字节加到要填充的块中。
     * @param in  就要被填充的块
     * @param inOff 块中的第一个填充字节的下标
     * @return 加到该块中的填充字节的数目
     */
    int addPadding(
        byte[] in,
	int inOff);

    /**
     * 返回最后一个块的填充字节的数目
     * @param in 要处理的最后一个块
     * @return 填充字节的数目
     * @exception InvalidCipherTextException 如果在最后一个字节中的长度超过块的长度，则会抛出这个异常。
     */
    int padCount(byte[] in) throws InvalidCipherTextException;
}
