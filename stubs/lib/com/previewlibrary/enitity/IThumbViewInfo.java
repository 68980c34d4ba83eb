// Stand-in for ImagePreview's IThumbViewInfo: one image of a preview.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
