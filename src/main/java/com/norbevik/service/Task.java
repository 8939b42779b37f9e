package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.Attribute;
import com.norbevik.model.Base;
import com.norbevik.model.ICMPPacket;
import com.norbevik.model.IPPacket;
import com.norbevik.model.IPv4Packet;
import com.norbevik.model.IPv6Packet;
import com.norbevik.model.SCTPPacket;
import com.norbevik.model.TCPPacket;
import com.norbevik.model.UDPPacket;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.slf4j.LoggerFactory;

/** Task Class will take care of spliting the string into hexadecimal data and verify the packet type under intended versions such as IPv4 & IPv6; if all properties are within bounds then an IP Packet object will be created by filling all the data with attributes and the topmost layer will be found, and the object is returned
 * 
 *
 */
class Task implements Callable<IPPacket>{
	private final String hexdumpString;
	

	public Task(String hexdumpString) {
		super();
		this.hexdumpString = hexdumpString;
		
	}
	@Override
	public IPPacket call() throws Exception {
		while (!Thread.interrupted()) {

			IPPacket ipObj  = new IPPacket();
			
			//check whether the input is null or not
			if(hexdumpString==null ){
					ipObj.setError("IPPacket Error - No hexdump found, Please give the hexdump and try again!");
					return ipObj;
			}
		 
			String hexdump=null;
			
			int counter =0;
			IPv4Packet parsedIPv4 =null;
			IPv6Packet parsedIPv6 =null;
			String IPVer=null;
			String version=null; // var to hold version
			String regx="[\\|\t\n\r]+"; // regular expression to which the hexdump string is to be splitted
			List<String> list = Arrays.asList(hexdumpString.split(regx)); // spliting data and forming list
			list= list.stream().filter(s -> ( !(s.isEmpty()))).collect(Collectors.toList()); // remove empty strings
			//Traverse through the data
			
			for(int i=0; i<list.size(); i++){
				
				hexdump = list.get(i).replaceAll("\\s","");// remove any occurance of white space within  the data
				
				String hexStart = "<<"; // check any occuranance of << 				
				String hexEnd   = ">>"; // check any occuranance of >> 
				
				try{
				
				//only process data made of hexadecimal digits and angle brackets
				if(hexdump.matches("[0-9A-Fa-f<>]+")){
				
					counter++;
					
				
					//check if the data is starting with << and ending with >>
					if ((hexdump.startsWith(hexStart))&& (hexdump.endsWith(hexEnd))){
						hexdump = hexdump.replace(hexEnd,"");
						hexdump = hexdump.replace(hexStart, "");
						
					}
					//boolean var to check the version number
					
					boolean isV4=false;
					boolean isV6=false;
					IPVer=null;
					
					//If hexdump  length is greater than 0 
					if(hexdump.length()>0){
						
						IPVer=hexdump.substring(0,1);
						
						if(IPVer.equals("4")){isV4=true;}
						else if(IPVer.equals("6")) {isV6=true;}
					}

					isValidIPPacket(hexdump,IPVer); //check if the IP packet given is valid or not - at least 40 digits for IPv4 packet and 80 digits for IPv6 packet
					version = isValidVersion(hexdump.substring(0,1));  // check if its version 4 or 6, if its not version 4 or 6 throw an error that this is an unsupported version
					
					//IPv4 data
					if(isV4){
						
						try{
							parsedIPv4 = getParsedIPv4(hexdump,version);
							ipObj.setIPv4(parsedIPv4);
						} catch(Exception e){
							ipObj.setError("IP Malformed Packet - " + e.getMessage());
						}
								
					}
					
					//IPv6 data
					if(isV6){
						
						try{
							parsedIPv6 = getParsedIPv6(hexdump);
							ipObj.setIPv6(parsedIPv6);
						} catch(Exception e){
							ipObj.setError("IP Malformed Packet - " + e.getMessage());
						}
						
					}
				}else 
					ipObj.setError("IP Malformed Packet - Hexdump format is not valid '"+hexdump+"' ");
				}
				catch(CustomException e) {
					ipObj.setError("IP Malformed Packet - "+e.getMessage());
					return ipObj;
					
				}
			}
			
			if(ipObj!=null){
				if(counter==0){
					ipObj.setError("IPPacket Error - No valid hexdump found, Please try again!'"); 
					return ipObj;
				}
				else
					return ipObj;
			}
			else 
				ipObj.setError("IPPacket Error - Data could not be processed,please try again!'"); 
			

		}
		return null;
	}
	
	/** getParsedIPv4 accepts version and hexdump of type String and validates all the properties with in specified bounds and creates an object of IPv4 and return type IPv4Packet otherwise return an IPv4 Packet Error message
	 * 
	 * @param hexdump - hexdump data of type String
	 * @param version - version in decimal of type String
	 * @return ipv4Obj - object IPv4Packet
	 * @throws CustomException - CustomException
	 */
	private static IPv4Packet getParsedIPv4(String hexdump, String version)
			throws CustomException 
			 {
		
		LoggerFactory.getLogger(IPPacketVerifier.class);
		
		// Create IPv4 Object
		IPv4Packet ipv4Obj = new IPv4Packet();
		
		try{
			
			ipv4Obj.setVersion(version);
			
			//IPv4 Header Length
			String headerLengthHex = hexdump.substring(1,2);
			int headerLengthDec    = Integer.parseInt(headerLengthHex,16);
			//header should not be less than 20 bytes or more than 60 bytes
			int headerLengthBytes = headerLengthDec * 4;
			if(headerLengthBytes<20 || headerLengthBytes>60) 			
				throw new CustomException("Header Length not valid - "+headerLengthBytes+" bytes , range should be 20 - 60 bytes");
			else
				ipv4Obj.setHeaderLength(new Attribute(Base.HEXADECIMAL, headerLengthHex));
			
			
			String typeOfService=  isValidPrecedence(hexdump.substring(2, 4));
			while(typeOfService.length()<8){

				typeOfService = "0" + typeOfService;
			}
										
			//Precedence
			Integer pre = Integer.parseInt(typeOfService.substring(0, 3),2);
			ipv4Obj.setPrecedence(pre.toString());
			
			// Minimize Delay
			if(typeOfService.charAt(3)=='1'){
				ipv4Obj.setMinimizeDelayRequested("true");
			}
			
			// Maximize throughput
			if(typeOfService.charAt(4)=='1'){
				ipv4Obj.setMaximizeThroughputRequested("true");
			}
			
			// Maximize relaiability
			if(typeOfService.charAt(5)=='1'){
				ipv4Obj.setMaximizeReliabilityRequested("true");
			}
			
			// Minimize Cost
			if(typeOfService.charAt(6)=='1'){
				ipv4Obj.setMinimizeCostRequested("true");
			}
	
			
			
			//Total Length
			String totalLength;
			if(Integer.parseInt(version)==4) totalLength = isValidTotalLength(hexdump.substring(4,8));
			else  						     totalLength = isValidTotalLength(hexdump.substring(8,12));// for IPv6 
 			ipv4Obj.setTotalLength(totalLength+" Bytes");
					
			
			//Identification
			
			String id  = isValidIdentification(hexdump.substring(8,12));
			ipv4Obj.setIdentification(id);
			
			//Flags
			
			String fragment = isValidFragmentLength(hexdump.substring(12,16));
			

			
			//converting fragment field to binary for necessary operations
			String fragmentBinary = Integer.toBinaryString(Integer.parseInt(hexdump.substring(12,16),16));
			while(fragmentBinary.length()<16){

				fragmentBinary = "0" + fragmentBinary;
			}
			
			//Don't Fragment
			if(fragment.charAt(1)=='1'){
				ipv4Obj.setDoNotFragmentPacket("true");
			}else{
				ipv4Obj.setCanBeFragmented("true");
			}
				
			//More Fragments
			if(fragment.charAt(2)=='1'){
				ipv4Obj.setMoreFragmentsPending("true");
			}else{
				ipv4Obj.setNoMoreFragmentsPending("true");
			}
			
			//Fragmentation offset
			ipv4Obj.setFragmentationOffset(Integer.parseInt(fragmentBinary.substring(3),2)+"");
			
			//Time To live
			String timeToLive = isValidTimeToLive(hexdump.substring(16,18));
			ipv4Obj.setTimeToLive(timeToLive);
			
			
			//CheckSum
			String checksum =isValidChecksumLength(hexdump.substring(20,24));
			ipv4Obj.setHeaderChecksum(new Attribute(Base.DECIMAL, checksum));
			
			
			//IP Payload
			String ipPayload = (Integer.parseInt(totalLength)-headerLengthBytes)+" Bytes";
			ipv4Obj.setIPPayload(ipPayload);
						
			
			
			//SourceAddress
			String sourceIp = isValidIPv4Address(hexdump.substring(24,32));
			ipv4Obj.setSourceIPAddress(sourceIp);
			
			//Destination Address
			String destinationIp = isValidIPv4Address(hexdump.substring(32,40));
			ipv4Obj.setDestinationIPAddress(destinationIp);
			
			
			
			//Protocol Length
			String protocol = isValidProtocolLength(hexdump.substring(18,20));
			
			//ICMP
			if(Integer.parseInt(protocol)==1){
				
				ipv4Obj.setTransportLayerProtocol("ICMP");
				ICMPPacket icmp =null;
				if(hexdump.length()>headerLengthBytes*2){
										
					icmp=ICMPPacketVerifier.verifyICMPPacket(hexdump.substring(headerLengthBytes*2));
					ipv4Obj.setICMP(icmp);
					try{
						
						if(ipv4Obj.getICMP().getError()!=null){
							ipv4Obj.setTopLayer(Arrays.asList(ipv4Obj.getICMP().getError().split("-")).get(0));
							
						} else
							ipv4Obj.setTopLayer("ICMP");
					}catch(Exception e){
						icmp.setError("ICMP Malformed Packet - " + e.getMessage() );
						ipv4Obj.setICMP(icmp);
						ipv4Obj.setTopLayer(Arrays.asList(ipv4Obj.getICMP().getError().split("-")).get(0));
					}
					
				}else 
					ipv4Obj.setTopLayer("IPv4");
			}
			
			// ICMP v6
			else if(Integer.parseInt(protocol)==58){
				
				ipv4Obj.setTransportLayerProtocol("ICMPv6");
				ipv4Obj.setTopLayer("IPv4");
				
			}
			//IPv6
			else if(Integer.parseInt(protocol)==41){
				
				ipv4Obj.setTransportLayerProtocol("IPv6");
				IPv6Packet ipv6;
				if(hexdump.length()>headerLengthBytes*2){
					try{
						ipv6 = getParsedIPv6(hexdump.substring(headerLengthBytes*2));		
						ipv4Obj.setIPv6(ipv6);
						if(ipv4Obj.getIPv6().getError()!=null)
							ipv4Obj.setTopLayer(Arrays.asList(ipv4Obj.getIPv6().getError().split("-")).get(0));
						else
							ipv4Obj.setTopLayer(ipv4Obj.getTransportLayerProtocol());
						
								
					} catch(Exception e){
						ipv6 = new IPv6Packet();
						ipv6.setError("IPv6 Malformed Packet - " + e.getMessage() );
						ipv4Obj.setIPv6(ipv6);
						ipv4Obj.setTopLayer(Arrays.asList(ipv4Obj.getIPv6().getError().split("-")).get(0));

					}
				}else 
					ipv4Obj.setTopLayer("IPv4");
				
			}
			
			//IGMP
			else if(Integer.parseInt(protocol)==2){
				
				ipv4Obj.setTransportLayerProtocol("IGMP");
				ipv4Obj.setTopLayer("IPv4");
				
			}
		
		
			//OSPF
			else if(Integer.parseInt(protocol)==89){
				
				ipv4Obj.setTransportLayerProtocol("OSPF");
				ipv4Obj.setTopLayer("IPv4");
								
			}
		
			//UDP
			else if(Integer.parseInt(protocol)==17){				
				ipv4Obj.setTransportLayerProtocol("UDP");
				UDPPacket udp = null;
				if(hexdump.length()>headerLengthBytes*2){
										
					udp = UDPPacketVerifier.verifyUDPPacket(hexdump.substring(headerLengthBytes*2));
					ipv4Obj.setUDP(udp);
					try{
						if(ipv4Obj.getUDP().getError()!=null){
							ipv4Obj.setTopLayer(Arrays.asList(ipv4Obj.getUDP().getError().split("-")).get(0));
						} else
							ipv4Obj.setTopLayer(ipv4Obj.getUDP().getUDPTopLayer());	
					}catch(Exception e) {
						udp.setError("UDP Malformed Packet - " + e.getMessage() );
						ipv4Obj.setUDP(udp);
						ipv4Obj.setTopLayer(Arrays.asList(ipv4Obj.getUDP().getError().split("-")).get(0));
					}
				}else 
					ipv4Obj.setTopLayer("IPv4");
			}
		
			//TCP
			else if(Integer.parseInt(protocol)==6){				
				ipv4Obj.setTransportLayerProtocol("TCP");
				TCPPacket tcp = null;
				if(hexdump.length()>headerLengthBytes*2){
										
					tcp = TCPPacketVerifier.verifyTCPPacket(hexdump.substring(headerLengthBytes*2));
					ipv4Obj.setTCP(tcp);
					try{
						if(ipv4Obj.getTCP().getError()!=null){
							ipv4Obj.setTopLayer(Arrays.asList(ipv4Obj.getTCP().getError().split("-")).get(0));
						} else
							ipv4Obj.setTopLayer(ipv4Obj.getTCP().getTCPTopLayer());	
					}catch(Exception e) {
						tcp.setError("TCP Malformed Packet - " + e.getMessage() );
						ipv4Obj.setTCP(tcp);
						ipv4Obj.setTopLayer(Arrays.asList(ipv4Obj.getTCP().getError().split("-")).get(0));
					}
				}else 
					ipv4Obj.setTopLayer("IPv4");
			}
			
			//SCTP
			else if(Integer.parseInt(protocol)==132){		
					
				ipv4Obj.setTransportLayerProtocol("SCTP");
				SCTPPacket sctp= null;
				if(hexdump.length()>headerLengthBytes*2){
										
					sctp = SCTPPacketVerifier.verifySCTPPacket(hexdump.substring(headerLengthBytes*2));
					ipv4Obj.setSCTP(sctp);
					try{
						if(ipv4Obj.getSCTP().getError()!=null){
							ipv4Obj.setTopLayer(Arrays.asList(ipv4Obj.getSCTP().getError().split("-")).get(0));
						} else
							ipv4Obj.setTopLayer("SCTP");
					}catch(Exception e){
							sctp.setError("SCTP Malformed Packet - " + e.getMessage() );
							ipv4Obj.setSCTP(sctp);
							ipv4Obj.setTopLayer(Arrays.asList(ipv4Obj.getSCTP().getError().split("-")).get(0));
					}
				}else 
					ipv4Obj.setTopLayer("IPv4");
			}
			else 
				ipv4Obj.setTopLayer("IPv4");
			
			return ipv4Obj;
		}catch(CustomException e){
			IPv4Packet ipError = new IPv4Packet();
			ipError.setError("IPv4 Malformed Packet - "+e.getMessage());
			return ipError;
		}
	}
	
	
	/** isValidVersion - accepts String and parse to Integer and check whether the version is 4 or 6 , if not then custom exception is generated
	 * 
	 * @param hexVersion - version in string format of Hex
	 * @return - version in decimal of type String
	 * @throws CustomException - CustomException
	 */
	private static String isValidVersion(String hexVersion) throws CustomException {
		try{
			int versionInInteger = Integer.parseInt(hexVersion,16);
			if(versionInInteger!=4 && versionInInteger!=6 )
				throw new CustomException("IP Malformed Packet - IP version - "+hexVersion+" is invalid , expected IP Version is 4 or 6");
			else
				return new String(versionInInteger+"");
		} catch(Exception e) {
			throw new CustomException("IP Malformed Packet - IP version - "+hexVersion+" is invalid , expected IP Version is 4 or 6");
		}
			
	}
	
	
	/** isValidIPPacket - check if IP packet is valid of not
	 * 
	 * @param hexdump - data of type String
	 * @param iPVer - version of IPType String
	 * @return - data of String
	 * @throws CustomException - CustomException
	 */
	private static String isValidIPPacket(String hexdump , String iPVer) throws CustomException{
		if(iPVer==null){
			throw new CustomException("No hexdump found between << and >>");
		} else if(iPVer.equals("4") && hexdump.length()<40){
			throw new CustomException("IPv4 Malformed Packet - IPPacket should not be less than 40 digits");
		} else if(iPVer.equals("6") && hexdump.length()<80){
			throw new CustomException("IPv6 Malformed Packet - IPPacket should not be less than 80 digits");
		}
		return hexdump;
	}
	
	
	/**
	 * getParsedIPv6 accepts hexdump of type String and validates all the properties with in specified bounds and creates an object of IPv6 and return type IPv6Packet otherwise return an IPv6 Packet Error message
	 *
	 * @param hexdump - a data of type string
	 * @return - ipv6Obj - object of IPv6Packet
	 * @throws CustomException - CustomException
	 */
	private static IPv6Packet getParsedIPv6(String hexdump)
			throws CustomException {
		
		LoggerFactory.getLogger(IPPacketVerifier.class);
		
		//create an object of IPv6Packet
		IPv6Packet ipv6Obj = new IPv6Packet(); 
		
		try{
			
			String version = isValidVersion(hexdump.substring(0, 1));
			ipv6Obj.setVersion(version);
			
			String trafficClass = isValidTrafficClass(hexdump.substring(1, 3));
			ipv6Obj.setTrafficClass(new Attribute(Base.HEXADECIMAL, trafficClass));
			
			String flowLabel = isValidFlowLabel(hexdump.substring(3, 8));
			ipv6Obj.setFlowLabel(new Attribute(Base.HEXADECIMAL, flowLabel));
			
			String payloadLength = isValidPayloadLength(hexdump.substring(8, 12));
			ipv6Obj.setPayloadLength(payloadLength);
			
			String hopLimit = isValidHopLimit(hexdump.substring(14,16));
			ipv6Obj.setHopLimit(hopLimit);
			
			String sourceIp = isValidIPv6Address(hexdump.substring(16,48));
			ipv6Obj.setSourceIPAddress(sourceIp);
			
			String destinationIp = isValidIPv6Address(hexdump.substring(48,80));
			ipv6Obj.setDestinationIPAddress(destinationIp);
					
			String nextHeader = isValidNextHeader(hexdump.substring(12,14));
			ipv6Obj.setNextHeader(nextHeader);
						
			//ICMP
			if(Integer.parseInt(nextHeader)==1){
				
				ipv6Obj.setTransportLayerProtocol("ICMP");
				ICMPPacket icmp;
				if(hexdump.length()>80) {
										
					icmp =ICMPPacketVerifier.verifyICMPPacket(hexdump.substring(80));
					ipv6Obj.setICMP(icmp);
					try{
						if(ipv6Obj.getICMP().getError()!=null)
							ipv6Obj.setTopLayer(Arrays.asList((ipv6Obj.getICMP().getError()).split("-")).get(0));
						else
							ipv6Obj.setTopLayer("ICMP");
					}catch(Exception e){
						icmp.setError("ICMP Malformed Packet - " + e.getMessage() );
						ipv6Obj.setICMP(icmp);
						ipv6Obj.setTopLayer(Arrays.asList(ipv6Obj.getICMP().getError().split("-")).get(0));
					}
				} else
					ipv6Obj.setTopLayer("IPv6");
			}
			
			//ICMP v6
			else if(Integer.parseInt(nextHeader)==58){
				
				ipv6Obj.setTransportLayerProtocol("ICMPv6");
				ipv6Obj.setTopLayer("IPv6");
				
			}
			//IGMP
			else if(Integer.parseInt(nextHeader)==2){
				
				ipv6Obj.setTransportLayerProtocol("IGMP");
				ipv6Obj.setTopLayer("IPv6");
				
			}
		
		
			//OSPF
			else if(Integer.parseInt(nextHeader)==89){
				
				ipv6Obj.setTransportLayerProtocol("OSPF");
				ipv6Obj.setTopLayer("IPv6");
				
			}
		
			//UDP
			else if(Integer.parseInt(nextHeader)==17){		
				
				ipv6Obj.setTransportLayerProtocol("UDP");
				UDPPacket udp = null;
				if(hexdump.length()>80){					
					udp = UDPPacketVerifier.verifyUDPPacket(hexdump.substring(80));
					ipv6Obj.setUDP(udp);
					try{
						if(ipv6Obj.getUDP().getError()!=null)
							ipv6Obj.setTopLayer(Arrays.asList(ipv6Obj.getUDP().getError().split("-")).get(0));
						else
							ipv6Obj.setTopLayer(ipv6Obj.getUDP().getUDPTopLayer());
					}catch(Exception e) {
						udp.setError("UDP Malformed Packet - " + e.getMessage() );
						ipv6Obj.setUDP(udp);
						ipv6Obj.setTopLayer(Arrays.asList(ipv6Obj.getUDP().getError().split("-")).get(0));
				}
					
				} else
					ipv6Obj.setTopLayer("IPv6");
			}
		
			//TCP
			else if(Integer.parseInt(nextHeader)==6){				
				
				ipv6Obj.setTransportLayerProtocol("TCP");
				TCPPacket tcp =null;
				if(hexdump.length()>80){					
					tcp = TCPPacketVerifier.verifyTCPPacket(hexdump.substring(80));
					ipv6Obj.setTCP(tcp);
					try{
						if(ipv6Obj.getTCP().getError()!=null)
							ipv6Obj.setTopLayer(Arrays.asList(ipv6Obj.getTCP().getError().split("-")).get(0));
						else
							ipv6Obj.setTopLayer(ipv6Obj.getTCP().getTCPTopLayer());
					}catch(Exception e) {
						tcp.setError("TCP Malformed Packet - " + e.getMessage() );
						ipv6Obj.setTCP(tcp);
						ipv6Obj.setTopLayer(Arrays.asList(ipv6Obj.getTCP().getError().split("-")).get(0));
				}
					
				} else
					ipv6Obj.setTopLayer("IPv6");
			}
			
			//SCTP
			else if(Integer.parseInt(nextHeader)==132){		
				
				ipv6Obj.setTransportLayerProtocol("SCTP");
				SCTPPacket sctp=null;
				if(hexdump.length()>80){					
					sctp = SCTPPacketVerifier.verifySCTPPacket(hexdump.substring(80));
					ipv6Obj.setSCTP(sctp);
					try{
						if(ipv6Obj.getSCTP().getError()!=null)
							ipv6Obj.setTopLayer(Arrays.asList(ipv6Obj.getSCTP().getError().split("-")).get(0));
						else
							ipv6Obj.setTopLayer("SCTP");
					}catch(Exception e){
						sctp.setError("SCTP Malformed Packet - " + e.getMessage() );
						ipv6Obj.setSCTP(sctp);
						ipv6Obj.setTopLayer(Arrays.asList(ipv6Obj.getSCTP().getError().split("-")).get(0));
					}
				} else
					ipv6Obj.setTopLayer("IPv6");
			}
			else 
				ipv6Obj.setTopLayer("IPv6");
			
			return ipv6Obj;
		}catch(CustomException e){
			IPv6Packet ipError = new IPv6Packet();
			ipError.setError("IPv6 Malformed Packet - "+e.getMessage());
			return ipError;
		}
	}
	
	/** isValidHopLimit checks for the validation
	 * 
	 * @param hexHopLimit - hopLimit of type String
	 * @return - hop limit in decimal of type String
	 * @throws CustomException - CustomException
	 */
	private static String isValidHopLimit(String hexHopLimit) throws CustomException {

		if(!(hexHopLimit.length()==2)) {
			throw new CustomException("Hop Limit - "+hexHopLimit+" is not valid ");
		}
		
		return new String(Integer.parseInt(hexHopLimit,16)+"");
	}
	
	/** is valid next header
	 * 
	 * @param hexNextHeader-  hexNextHeader of type string
	 * @return - string
	 * @throws CustomException - CustomException
	 */private static String isValidNextHeader(String hexNextHeader) throws CustomException {

		if(!(hexNextHeader.length()==2)) {
			throw new CustomException("Next header length - "+hexNextHeader+" is not valid ");
		}
		return new String(Integer.parseInt(hexNextHeader,16)+"");
	}
	 
	 private static String isValidPayloadLength(String hexPayloadLength) {

		return new String(Integer.parseInt(hexPayloadLength,16)+"");

	}
	 
	 private static String isValidFlowLabel(String hexFlowLabel) throws CustomException {

			if(!(hexFlowLabel.length()==5)) {
				throw new CustomException("Flow label - "+hexFlowLabel+" is not valid ");
			}
			return hexFlowLabel;
		}
	 
	 	
	 private static String isValidTrafficClass(String hexTrafficClass) {

			return hexTrafficClass;
		}
   
	 private static String isValidProtocolLength(String hexProtocol) throws CustomException{

		 
			if(!(hexProtocol.length()==2)) {
				throw new CustomException("Protocol length - "+hexProtocol+" is not valid ");
			}
			
			return new String(Integer.parseInt(hexProtocol,16)+"");
		}
	   
	
	 private static String isValidChecksumLength(String hexCheckSum) throws CustomException {

			if(!(hexCheckSum.length()==4)) {
				throw new CustomException("CheckSum length - "+hexCheckSum+" is not valid ");
			}
			
			return new String(Integer.parseInt(hexCheckSum,16)+"");
		}

	 
	 private static String isValidTimeToLive(String hexTimeToLive) throws CustomException {
			
			if(!(hexTimeToLive.length()==2)){
				throw new CustomException("TimeToLive length - "+hexTimeToLive+" is not valid ");
			}
			return new String(Integer.parseInt(hexTimeToLive,16)+" Hops");
		}

	private static String isValidFragmentLength(String hexFragment)
			throws CustomException {

		if (!(hexFragment.length() == 4)) {
			throw new CustomException("Fragmentmentation length - "
					+ hexFragment + " is not valid ");
		}
		
		//converting fragment field to binary for necessary operations
		String fragmentBinary = Integer.toBinaryString(Integer.parseInt(hexFragment,16));
		while(fragmentBinary.length()<16){

			fragmentBinary = "0" + fragmentBinary;
		}
		String fragmentFlags = fragmentBinary.substring(0, 3);
		return fragmentFlags;
		

	}

	
	private static String isValidIdentification(String hexidentification) throws CustomException {

		if(!(hexidentification.length()==4)) {
			throw new CustomException("Identification length - "+hexidentification+" is not valid ");
		}
		
		return new String(Integer.parseInt(hexidentification,16)+"");
	}
	
	private static String isValidTotalLength(String totalLength) throws CustomException   {
		if(!(totalLength.length()==4)){
			throw new CustomException("Total Length - "+totalLength+" is not valid , valid length is 20 bytes");
		}
		
		return new String(Integer.parseInt(totalLength,16)+"");
	}
	
	
	/** isValidPrecedence accepts precedence - precedence of type String and checks the length
	 * 
	 * @param precedence - precedence of Type String
	 * @return - precedence in binary of type String
	 * @throws CustomException - CustomException
	 */
	private static String isValidPrecedence(String precedence) throws CustomException {

		if(precedence.length()>2){
			throw new CustomException("Invalid precedence Length - "+precedence);
		}
		
		//converting hexadecimal value to binary
		return Integer.toBinaryString(Integer.parseInt(precedence,16));
	}
	
private static String isValidIPv4Address(String ipAddress) throws CustomException {
		
		if(ipAddress.length()!=8){
			throw new CustomException("IP Address length -" + ipAddress + "  is invalid , it should not be greater than 8");
		}
		
		//converting IP Address to Binary for necessary operations		
		String ipBinary = Long.toBinaryString(Long.parseLong(ipAddress, 16));
		while(ipBinary.length()<32){
			ipBinary="0"+ipBinary;
		}
		
		return Integer.parseInt(ipBinary.substring(0, 8), 2) +"."+Integer.parseInt(ipBinary.substring(8, 16), 2) + "."+
				Integer.parseInt(ipBinary.substring(16, 24), 2) +"."+Integer.parseInt(ipBinary.substring(24, 32), 2);
	}

private static String isValidIPv6Address(String ipAddress) throws CustomException {
	
	if (ipAddress.length() != 32) {

		throw new CustomException("IP Address length - " + ipAddress
				+ "  is invalid , it should not be greater than 8");
	}

	String output = ipAddress.substring(0, 4) + ":" + ipAddress.substring(4, 8)
			+ ":" + ipAddress.substring(8, 12) + ":"
			+ ipAddress.substring(12, 16) + ":" + ipAddress.substring(16, 20)
			+ ":" + ipAddress.substring(20, 24) + ":"
			+ ipAddress.substring(24, 28) + ":" + ipAddress.substring(28, 32);

	return output;
}
}
