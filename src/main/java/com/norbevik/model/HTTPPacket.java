/*
 * Mutable holder of fifteen optional values, each with a getter, a setter and a place in toString.
 * Headers sit in an insertion-ordered map, NonCoreHeaders in a set of strings, and HeaderBlock and
 * HTTP2 in lists of Object. Nothing links the fields, so any subset can be filled.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Jackson does not write the capitalised private fields; keys come from the getters, so getMethod
 * gives method, getRequestURI gives requestURI and getHTTP2 gives http2. NON_EMPTY also drops null
 * values and empty strings, maps, sets and lists.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class HTTPPacket {

	private String Method;
	private String RequestMethod;
	private String RequestURI;
	private String RequestVersion;
	private String StatusCode;
	private String Description;
	/**
	 * LinkedHashMap keeps headers in insertion order, so JSON and toString list them in the order
	 * they were put, and a repeated key keeps its first position but takes the last value.
	 */
	private LinkedHashMap<String,Object> Headers;
	private Object Body;
	/**
	 * As a Set, a name added twice is stored once.
	 */
	private Set<String> NonCoreHeaders;
	private String Error;
	private String FileData;
	private String Reserved;
	private List<Object> HeaderBlock;
	private String Data;



	private List<Object> HTTP2;
	

	public String getMethod() {
		return Method;
	}

	public void setMethod(String method) {
		this.Method = method;
	}

	public Object getBody() {
		return Body;
	}

	public void setBody(Object body) {
		this.Body = body;
	}

	public Set<String> getNonCoreHeaders() {
		return NonCoreHeaders;
	}

	public void setNonCoreHeaders(Set<String> nonCoreHeaders) {
		this.NonCoreHeaders = nonCoreHeaders;
	}

	public String getError() {
		return Error;
	}

	public void setError(String error) {
		this.Error = error;
	}

	/**
	 * Returns the stored map itself, so entries put through it change this object's headers.
	 */
	public LinkedHashMap<String,Object> getHeaders() {
		return this.Headers;
	}

	public void setHeaders(LinkedHashMap<String,Object> headers) {
		this.Headers = headers;
	}
	
	public String getFileData() {
		return FileData;
	}

	public void setFileData(String fileData) {
		this.FileData = fileData;
	}

	public String getRequestMethod() {
		return RequestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.RequestMethod = requestMethod;
	}

	public String getRequestVersion() {
		return RequestVersion;
	}

	public void setRequestVersion(String requestVersion) {
		this.RequestVersion = requestVersion;
	}

	public String getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(String statusCode) {
		this.StatusCode = statusCode;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		this.Description = description;
	}	
	
	public String getRequestURI() {
		return RequestURI;
	}

	public void setRequestURI(String requestURI) {
		this.RequestURI = requestURI;
	}
	
	public String getReserved() {
		return Reserved;
	}

	public void setReserved(String reserved) {
		this.Reserved = reserved;
	}
	
	public String getData() {
		return Data;
	}

	public void setData(String data) {
		this.Data = data;
	}

	public List<Object> getHTTP2() {
		return HTTP2;
	}

	public void setHTTP2(List<Object> hTTP2) {
		this.HTTP2 = hTTP2;
	}

	public List<Object> getHeaderBlock() {
		return HeaderBlock;
	}

	/**
	 * The list is kept by reference as given, so later changes made by the caller show up here.
	 */
	public void setHeaderBlock(List<Object> arList) {
		this.HeaderBlock = arList;
	}

	/**
	 * Lists all fifteen fields under their capitalised names with null for unset ones, unlike the
	 * JSON, which uses getter-derived keys and omits empty values.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("HTTPPacket [Method=").append(Method)
				.append(", RequestMethod=").append(RequestMethod)
				.append(", RequestURI=").append(RequestURI)
				.append(", RequestVersion=").append(RequestVersion)
				.append(", StatusCode=").append(StatusCode)
				.append(", Description=").append(Description)
				.append(", Headers=").append(Headers)
				.append(", Body=").append(Body)
				.append(", NonCoreHeaders=").append(NonCoreHeaders)
				.append(", Error=").append(Error)
				.append(", FileData=").append(FileData)
				.append(", Reserved=").append(Reserved)
				.append(", HeaderBlock=").append(HeaderBlock)
				.append(", Data=").append(Data)
				.append(", HTTP2=").append(HTTP2)
				.append("]").toString();
	}
}
