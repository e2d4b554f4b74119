// Stand-in for Luban's CompressionPredicate: says whether an image is compressed.
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
