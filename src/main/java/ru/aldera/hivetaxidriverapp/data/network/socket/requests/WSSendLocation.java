/*
 * Sends the driver's position as a "Location.update" request and posts BusUPDWSSendLocation right
 * after each send, without waiting for a reply. The position goes out as a GeoJSON-style point
 * object with a type and a two-element coordinate array. Replies get only WSMessage's base
 * handling, since handle is not overridden.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.di.AppComponent;
import ru.aldera.hivetaxidriverapp.domain.bus.BusUPDWSSendLocation;

public final class WSSendLocation extends WSMessage {

	public static void request(double lat, double lng) {
		// A latitude of exactly 0 counts as no position: nothing is sent and no event is posted,
		// whatever the longitude. For example, request(0, 37.6) returns at once.
		if (lat == 0) return;
		((AppComponent) App.instance.getAppComponent()).networkManager().getWebSocket().sendRequest(new Request(lat, lng));
		((AppComponent) App.instance.getAppComponent()).eventBus().post(new BusUPDWSSendLocation());
	}

	private static final class Request extends WSRequest {

		@Override
		public Class getHandlerClass() {
			return WSSendLocation.class;
		}

		private Request(double lat, double lng) {
			super("Location.update");

			params = new ParamsSendLocation(lat, lng);
		}

		private static final class ParamsSendLocation extends Params {

			@SerializedName("type")
			final String type;
			@SerializedName("coordinates")
			final double[] coordinates;

			private ParamsSendLocation(double lat, double lng) {
				type = "Point";
				// GeoJSON point: longitude first, then latitude
				coordinates = new double[2];
				coordinates[0] = lng;
				coordinates[1] = lat;
			}
		}
	}
}
