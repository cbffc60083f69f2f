/*
 * Contract for a polyline overlay. It extends OverlayDelegate with geodesic, dotted-line, width,
 * color and point-list properties, and restates the inherited visibility, z-index, removal,
 * identity, equality and destroy methods. Most methods may throw RemoteException; isGeodesic,
 * setDottedLine, isDottedLine and destroy do not.
 */
package unnamed;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

public interface PolylineDelegate extends OverlayDelegate {

    boolean isGeodesic();

    void setGeodesic(boolean isGeodesic) throws RemoteException;

    void setDottedLine(boolean isDottedLine);

    boolean isDottedLine();

    void setWidth(float width) throws RemoteException;

    float getWidth() throws RemoteException;

    void setColor(int color) throws RemoteException;

    int getColor() throws RemoteException;

    void setPoints(List<LatLng> points) throws RemoteException;

    List<LatLng> getPoints() throws RemoteException;

    /**
     * The overrides from here on restate OverlayDelegate members for polylines.
     */
    @Override
    void setVisible(boolean isVisible) throws RemoteException;

    @Override
    boolean isVisible() throws RemoteException;

    @Override
    void setZIndex(float zIndex) throws RemoteException;

    @Override
    float getZIndex() throws RemoteException;

    @Override
    void remove() throws RemoteException;

    @Override
    String getId() throws RemoteException;

    @Override
    boolean equalsRemote(OverlayDelegate delegate) throws RemoteException;

    @Override
    int hashCodeRemote() throws RemoteException;

    @Override
    void destroy();

}
