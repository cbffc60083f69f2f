/*
 * Holds a custom map style ID and a local style file path. The two setters return this, so calls
 * can be chained, and the public fields can also be set directly.
 */
package unnamed;

public class CustomStyleOptions {

    public String customMapStyleId; // 自定义样式ID

    public String localCustomStyleFilePath; // 自定义样式文件路径

    /**
     * @param customMapStyleId 自定义样式ID
     */
    public CustomStyleOptions customStyleId(String customMapStyleId) {

        // Either value may be left null if only the other is used.
        this.customMapStyleId = customMapStyleId;
        return this;
    }

    public String getCustomMapStyleId() {

        return customMapStyleId;
    }

    public String getLocalCustomStyleFilePath() {
        return localCustomStyleFilePath;
    }

    /**
     * @param localCustomStyleFilePath 自定义样式文件路径
     */
    public CustomStyleOptions localCustomStylePath(String localCustomStyleFilePath) {

        this.localCustomStyleFilePath = localCustomStyleFilePath;
        return this;
    }
}
