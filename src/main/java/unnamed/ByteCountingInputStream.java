package unnamed;

import java.io.InputStream;

/**
 * InputStream类，用于捕获在流中读取的数据量。
 */
public abstract class ByteCountingInputStream extends InputStream {

  public long bytesRead = 0L;

  /**
   * 实现类可以使用此方法来更新读取的数据计数。
   * @param n 读取的字节数。
   */
  public void onBytesRead(int n) {
    addBytesRead(n);
  }

  /**
   * 将读取的字节数添加到总数中。 派生类应在读取时调用此方法。 值-1表示流的结尾。
   *
   * @param n 读取的字节数。 值-1表示流的结尾。
   */
  public void addBytesRead(long n) {
    if (n != -1L) {
      bytesRead += n;
    }
  }

  /**
   * 到目前为止从流中读取的字节数。
   *
   * @return 从流中读取的字节。
   */
  public long getBytesRead() {
    return bytesRead;
  }

  /**
   * 与 {@link #getBytesRead()} 相同，但结果截断为 int。
   *
   * @return 读取的字节。
   */
  @Deprecated
  public int getCount() {
    return (int) bytesRead;
  }

  /**
   * 与 {@link #getBytesRead()} 相同。
   *
   * @return 读取的字节。
   */
  public long getUncompressedCount() {
    return getBytesRead();
  }

}
