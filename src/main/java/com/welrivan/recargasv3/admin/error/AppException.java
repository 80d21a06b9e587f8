package com.welrivan.recargasv3.admin.error;

/**
 * Error of the application: a code and a message. Any other exception is wrapped keeping its
 * message.
 */
public class AppException extends Exception {

	public static final String TAG = "APP_EXCEPTION";

	public final int nuCodigoError;

	public AppException(int nuCodigoError, String sbMensaje) {
		super(sbMensaje);
		this.nuCodigoError = nuCodigoError;
	}

	public static AppException getException(int nuCodigoError, String sbMensaje) {
		return new AppException(nuCodigoError, sbMensaje);
	}

	public static AppException getException(Exception e) {
		if (e instanceof AppException)
			return (AppException) e;
		return new AppException(-1, e.getMessage());
	}
}
