/*
 * Declares the operations on a polygon overlay whose vertices are AMap LatLng values: a
 * containment test for a point, the vertex list, fill color, stroke color and width. It also
 * re-declares the OverlayDelegate members. Every member except destroy declares RemoteException,
 * so callers must handle it.
 */
package unnamed;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

public interface PolygonDelegate extends OverlayDelegate {
    public boolean contains(LatLng latLng) throws RemoteException;

    public int getFillColor() throws RemoteException;

    public List<LatLng> getPoints() throws RemoteException;

    public int getStrokeColor() throws RemoteException;

    public float getStrokeWidth() throws RemoteException;

    public void setFillColor(int color) throws RemoteException;

    public void setPoints(List<LatLng> points) throws RemoteException;

    public void setStrokeColor(int color) throws RemoteException;

    public void setStrokeWidth(float width) throws RemoteException;

    @Override
    public String getId() throws RemoteException;

    @Override
    public boolean isVisible() throws RemoteException;

    /**
     * Kept apart from Object.equals and hashCode so these comparisons can declare RemoteException;
     * implementations should keep the two consistent.
     */
    @Override
    public boolean equalsRemote(OverlayDelegate other) throws RemoteException;

    @Override
    public int hashCodeRemote() throws RemoteException;

    @Override
    public void destroy();

    @Override
    public void setZIndex(float zIndex) throws RemoteException;

    @Override
    public float getZIndex() throws RemoteException;

    @Override
    public void setVisible(boolean visible) throws RemoteException;

    @Override
    public void remove() throws RemoteException;
}
