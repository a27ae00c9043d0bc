package com.zallavia.capacitysaving.service.impl;

import com.zallavia.capacitysaving.dto.CapacitySavingsResponseDTO;
import com.zallavia.capacitysaving.service.CapacitySavingsScheduleService;
import com.zallavia.capacitysaving.token.AzureTokenGenerator;
import com.zallavia.capacitysaving.token.CachedTokenGenerator;
import com.zallavia.paracloud.constant.CPHelperConstant;
import com.zallavia.paracloud.constant.CloudConfigConstant;
import com.zallavia.pcbd.dao.CloudDao;
import com.zallavia.pcbd.dao.EventHubDao;
import com.zallavia.pcbd.domain.ApiGateWayProperties;
import com.zallavia.pcbd.domain.CloudProperties;

import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;

/**
 * 
 * CapacitySavingsScheduleServiceImpl is an implementation of
 * CapacitySavingsScheduleService.
 * 
 */
@Service
public class CapacitySavingsScheduleServiceImpl implements CapacitySavingsScheduleService {

	private static final Logger logger = LogManager.getLogger(CapacitySavingsScheduleServiceImpl.class);

	@Autowired
	private EventHubDao eventHubDao;

	@Autowired
	private CloudDao cloudDao;
	
	private static final String CAPACITY_JOB_INITIATE_ENDPOINT = "/capacitysavingsjob/initiate";
	
	private static final String CAPACITY_JOB_SCHEDULE = "/capacitysavingsjob/schedule";
	
	/**
	 * Sends a capacity savings job schedule/pause/resume request to the gateway API.
	 *
	 * This method fetches cloud-specific API gateway properties, constructs a request payload,
	 * sets the required headers (including OAuth2 bearer token), and sends it to the
	 * capacity savings job schedule endpoint.
	 *
	 * @param cloudId         The unique identifier of the cloud.
	 * @param resumeSchedule  The flag indicating whether to resume or pause the schedule.
	 * @param cloudName       The display name of the cloud.
	 * @param productType     The product type (e.g., Exchange, OneDrive, SharePoint) for which the capacity savings job is being scheduled.
	 * @return                A {@link CapacitySavingsResponseDTO} containing the status and message from the gateway API.
	 */
	@Override
	public CapacitySavingsResponseDTO scheduleCapacitySavingsJob(int cloudId, Boolean resumeSchedule,String cloudName,List<String> productType) {
		// Gateway URL and OAuth credentials are per cloud, so both calls resolve them from cloudId
		// first.
		ApiGateWayProperties props = eventHubDao.getApiGateWayProperties(cloudId);
		String endpointUrl = props.getGateWayUrl() + CAPACITY_JOB_SCHEDULE;

		logger.info(
				"Calling CAPACITYJOB_SCHEDULE toggle for: URL={} cloudId={} cloudName={} productType={} schduleEnabled={}",
				endpointUrl, cloudId, cloudName, productType, resumeSchedule);

		CapacitySavingsResponseDTO resp = new CapacitySavingsResponseDTO();

		// Failures are never thrown to the caller. HTTP errors keep the gateway's status and body,
		// and anything else becomes 500 with the exception message.
		try {
			String token = getBearerToken(props);

			logger.debug("Generated token  for cloudId {}", cloudId);

			Map<String, Object> body = new HashMap<>();
			body.put("cloudName", cloudName);
			body.put("products", productType);
			body.put("shouldResume", resumeSchedule);

			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			headers.setBearerAuth(token);

			HttpEntity<Map<String, Object>> request = new HttpEntity<>(body, headers);

			RestTemplate restTemplate = new RestTemplate();
			// With the default error handler a 4xx or 5xx reply throws HttpStatusCodeException
			// here. The stored schedule flags below then stay unchanged.
			ResponseEntity<String> response = restTemplate.postForEntity(endpointUrl, request, String.class);

			resp.setStatus(response.getStatusCode().value());
			resp.setMessage(response.getBody());

			logger.info("CAPACITYJOB_SCHEDULE call completed. Status: {}, Body: {}", response.getStatusCode(),
					response.getBody());
			
			// Runs only after the gateway accepted the request. If loading or saving the
			// properties fails, the caller gets 500 although the gateway already applied the
			// change.
			CloudProperties cloudProperties = cloudDao.getCloudProperties(cloudId);
			// Each check is independent, so every listed product's flag changes. Names are
			// compared with the constant's exact string, with no lowercasing.
			if (productType.contains(CPHelperConstant.CAPACITY_SAVINGS_PRODUCT.EXCHANGE.toString())) {
				cloudProperties.setCapacitySavingsExchangeScheduleEnabled(resumeSchedule);
			}
			if (productType.contains(CPHelperConstant.CAPACITY_SAVINGS_PRODUCT.ONEDRIVE.toString())) {
				cloudProperties.setCapacitySavingsOneDriveScheduleEnabled(resumeSchedule);
			}
			if (productType.contains(CPHelperConstant.CAPACITY_SAVINGS_PRODUCT.SHAREPOINT.toString())) {
				cloudProperties.setCapacitySavingsSharePointScheduleEnabled(resumeSchedule);
			}
			// Saved even when no product matched, which writes the properties back unchanged.
			cloudDao.saveCloudProperties(cloudId, cloudProperties);
			resp.setStatus(response.getStatusCode().value());
			resp.setMessage(response.getBody());
			logger.info("Capacity savings CAPACITYJOB_SCHEDULE toggle job saved for product={} cloudId={} cloudName={}",
					productType, cloudId, cloudName);
			return resp;
		} catch (HttpStatusCodeException ex) {
			logger.error("API call failed. URL: {}, status: {}, body: {}", endpointUrl, ex.getStatusCode(),
					ex.getResponseBodyAsString(), ex);
			resp.setStatus(ex.getStatusCode().value());
			resp.setMessage(ex.getResponseBodyAsString());
			return resp;
		} catch (Exception e) {
			logger.error("DECOMMISSION call failed. URL Unexpected error. URL: {}, message: {}", endpointUrl,
					e.getMessage(), e);
			resp.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			resp.setMessage(e.getMessage());
			return resp;

		}
	}
	
	/**
	 * Initiates or updates a capacity savings job in the remote gateway API.
	 *
	 * This method builds the payload with cloud and product details, sends a POST request
	 * with an OAuth2 bearer token, and updates the cloud properties based on the product type.
	 *
	 * @param cloudId                The unique identifier of the cloud.
	 * @param cloudName              The display name of the cloud.
	 * @param productType            A list of product types (e.g., Exchange, OneDrive, SharePoint) to be included in the job.
	 * @param toggleCapacitySavings  The flag indicating whether to decommission; also stored as the schedule flag of each listed product.
	 * @return                       A {@link CapacitySavingsResponseDTO} containing the status and response message.
	 */
	@Override
	public CapacitySavingsResponseDTO initiateCapacitySavingsJob(int cloudId,String cloudName,List<String> productType, Boolean toggleCapacitySavings) {
		ApiGateWayProperties props = eventHubDao.getApiGateWayProperties(cloudId);
		String endpointUrl = props.getGateWayUrl() + CAPACITY_JOB_INITIATE_ENDPOINT;

		logger.info("Calling capacity savings INITIATE for: URL={} cloudId={} cloudName={} productType={} schduleEnabled={}",
				endpointUrl,cloudId, cloudName, productType,toggleCapacitySavings);

		CapacitySavingsResponseDTO resp = new CapacitySavingsResponseDTO();
		

		try {
			String token = getBearerToken(props);

			logger.debug("Generated token for cloudId {}", cloudId);

			Map<String, Object> body = new HashMap<>();
			// cloudId is sent as a string, so 42 goes out as "42".
			body.put("hostName", CloudConfigConstant.propertyValueDBZallaVia);
			body.put("cloudId", String.valueOf(cloudId));
		    body.put("cloudName", cloudName);
		    // The JVM's default zone ID, such as "UTC" or "Asia/Kolkata", not a zone chosen per
		    // cloud.
		    body.put("timeZone", ZoneId.systemDefault().getId());
		    // A null list is still posted. The contains checks below then throw, and the caller
		    // gets 500 after the gateway has already been called.
		    body.put("products", productType);
		    body.put("shouldDecommission", toggleCapacitySavings);

		    HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.setBearerAuth(token);

            HttpEntity<Map<String, Object>> request = new HttpEntity<>(body, headers);

            RestTemplate restTemplate = new RestTemplate();
            ResponseEntity<String> response = restTemplate.postForEntity(endpointUrl, request, String.class);

            CloudProperties cloudProperties = cloudDao.getCloudProperties(cloudId);
            // Unlike scheduling, these checks use the lowercased constant, so the list must carry
            // lowercase product names. Each check is independent, so every listed product is
            // updated, and unknown names are ignored.
            if (productType.contains(CPHelperConstant.CAPACITY_SAVINGS_PRODUCT.EXCHANGE.toString().toLowerCase())) {
                cloudProperties.setCapacitySavingsExchangeScheduleEnabled(toggleCapacitySavings);
            }
            if (productType.contains(CPHelperConstant.CAPACITY_SAVINGS_PRODUCT.ONEDRIVE.toString().toLowerCase())) {
                cloudProperties.setCapacitySavingsOneDriveScheduleEnabled(toggleCapacitySavings);
            }
            if (productType.contains(CPHelperConstant.CAPACITY_SAVINGS_PRODUCT.SHAREPOINT.toString().toLowerCase())) {
                cloudProperties.setCapacitySavingsSharePointScheduleEnabled(toggleCapacitySavings);
            }

            // Written only after a successful gateway reply. A failed call leaves the stored flags
            // as they were.
            cloudDao.saveCloudProperties(cloudId, cloudProperties);
            resp.setStatus(response.getStatusCode().value());
			resp.setMessage(response.getBody());
            logger.info("Capacity savings INITIATE job saved for product={} cloudId={} cloudName={}",
            		productType, cloudId, cloudName);
            return resp;
		} catch (HttpStatusCodeException ex) {
			logger.error("API call failed. URL: {}, status: {}, body: {}", endpointUrl, ex.getStatusCode(),
					ex.getResponseBodyAsString(), ex);
			resp.setStatus(ex.getStatusCode().value());
			resp.setMessage(ex.getResponseBodyAsString());
			return resp;
		} catch (Exception e) {
			logger.error("Unexpected error. URL: {}, message: {}", endpointUrl, e.getMessage(), e);
			resp.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			resp.setMessage(e.getMessage());
			return resp;

		}
	}
	
	/**
	 * Retrieves a Bearer token for Azure API authentication.
	 *
	 * This method uses a cached token generator wrapping an Azure token generator,
	 * based on the provided API Gateway properties.
	 *
	 * @param props The API Gateway properties containing Azure credentials and scope.
	 * @return      A valid OAuth2 Bearer token as a String.
	 * @throws Exception if token generation fails.
	 */
	private String getBearerToken(ApiGateWayProperties props) throws Exception {
		// A new generator pair is built on every call. Credentials, scope and tenant come from the
		// cloud's gateway properties.
		AzureTokenGenerator tokenGenerator = new AzureTokenGenerator();
		CachedTokenGenerator cachedTokenGenerator = new CachedTokenGenerator(tokenGenerator);

		return cachedTokenGenerator.getToken(props.getClientId(), props.getClientSecret(), props.getScope(),
				props.getTenantId());
	}

}
