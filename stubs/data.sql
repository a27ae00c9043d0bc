-- Configuration of cloud 1 for a local run against stubs/GatewayStub.java; safe to run at every start.
MERGE INTO api_gateway_properties KEY (cloud_id)
	VALUES (1, 'http://localhost:8090', 'local-client', 'local-secret', 'api://capacity-savings/.default', 'local-tenant');
-- Only the key is merged, so stored flags outlive a restart.
MERGE INTO cloud_properties (cloud_id) KEY (cloud_id) VALUES (1);
