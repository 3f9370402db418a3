/*
 * Registers the driver at one taxi stand by id through "TaxiStands.register". The reply gets only
 * base handling, with no event posted and no local state changed here.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.di.AppComponent;

public final class WSStandsRegister extends WSMessage {

	public static void request(long standId) {
        ((AppComponent) App.instance.getAppComponent()).networkManager().getWebSocket().sendRequest(new Request(standId));
    }

	@Override
	public void handle() {
		super.handle();
	}

	private static final class Request extends WSRequest {

		@Override
		public Class getHandlerClass() {
			return WSStandsRegister.class;
		}

		private Request(long standId) {
			super("TaxiStands.register");

			params = new ParamsStandsRegister(standId);
		}

		private static final class ParamsStandsRegister extends Params {

			/**
			 * The Java name standId differs from the JSON name taxiStandId, so renaming this field
			 * must keep the annotation.
			 */
			@SerializedName("taxiStandId")
			final long standId;

			private ParamsStandsRegister(long standId) {
				this.standId = standId;
			}
		}
	}
}
